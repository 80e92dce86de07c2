/*
 * Declares the Retrofit suspend endpoints for notification settings, kept separately for Myanmar
 * and English. The GET calls fetch a user's notification configuration, and the POST calls operate
 * on one category for that user.
 */
package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.api.responses.GetEngNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.GetMyaNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.OperateNotificationResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationApi {
    /**
     * The user id is sent as the "userid" query parameter.
     */
    @GET("api/notificationview/getMyaNoti")
    suspend fun getMyanmarNotifications(@Query("userid") userId: String): GetMyaNotificationConfigsResponse

    @GET("api/notificationview/getEngNoti")
    suspend fun getEnglishNotifications(@Query("userid") userId: String): GetEngNotificationConfigsResponse

    /**
     * For both POST calls the user and category go in as query parameters, not in a request body.
     */
    @POST("api/notificationview/operateMyaNoti")
    suspend fun operateMyanmarNotification(
        @Query("userid") userId: String,
        @Query("categoryid") categoryId: String
    ): OperateNotificationResponse

    @POST("api/notificationview/operateEngNoti")
    suspend fun operateEnglishNotification(
        @Query("userid") userId: String,
        @Query("categoryid") categoryId: String
    ): OperateNotificationResponse
}
