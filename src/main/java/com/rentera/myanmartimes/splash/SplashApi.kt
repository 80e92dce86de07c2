/*
 * Declares the Retrofit GET endpoints the splash flow loads from. Some need a user id:
 * per-language personalisation, bookmarks, news notifications and notification configs.
 * Categories, subcategories, promotions, announcements and the bar view take no arguments. Every
 * method is a suspend function, so callers invoke it from a coroutine and get the parsed response
 * type back directly, with HTTP or parsing failures thrown as exceptions.
 */
package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.AnnouncementResponse
import com.rentera.myanmartimes.data.api.responses.BarResponse
import com.rentera.myanmartimes.data.api.responses.CategoryResponse
import com.rentera.myanmartimes.data.api.responses.EnglishBookmarkResponse
import com.rentera.myanmartimes.data.api.responses.GetEngNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.GetMyaNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.GetPersonalisationResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarBookmarkResponse
import com.rentera.myanmartimes.data.api.responses.NewsNotificationResponse
import com.rentera.myanmartimes.data.api.responses.PromotionResponse
import com.rentera.myanmartimes.data.api.responses.SubcategoryResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Paths without a leading slash are appended to the path of the Retrofit base URL.
 */
interface SplashApi {

    @GET("api/categoryview/getCategories")
    suspend fun getCategories(): CategoryResponse

    @GET("api/subcategoryview/getSubcategories")
    suspend fun getSubCategories(): SubcategoryResponse

    @GET("api/personaliseview/getMyaPersonalise")
    suspend fun myanmarPersonalisation(@Query("userid") userId: String): GetPersonalisationResponse

    @GET("api/personaliseview/getEngPersonalise")
    suspend fun englishPersonalisation(@Query("userid") userId: String): GetPersonalisationResponse

    /**
     * The Myanmar and English bookmark calls hit the same path. They differ only in the default
     * language query value and the response type they parse into, and callers can still pass
     * another language.
     */
    @GET("api/bookmarkview/getBookmarkLists")
    suspend fun getMyanmarBookmarkList(
        @Query("userid") userId: String,
        @Query("language") language: String = "myanmar"
    ): MyanmarBookmarkResponse

    @GET("api/bookmarkview/getBookmarkLists")
    suspend fun getEnglishBookmarkList(
        @Query("userid") userId: String,
        @Query("language") language: String = "english"
    ): EnglishBookmarkResponse

    /**
     * Both notification-list variants return NewsNotificationResponse; only their default language
     * value separates them.
     */
    @GET("api/notificationview/getNewsNotiList")
    suspend fun getMyanmarNewsNotifications(
        @Query("userid") userId: String,
        @Query("language") language: String = "myanmar"
    ): NewsNotificationResponse

    @GET("api/notificationview/getNewsNotiList")
    suspend fun getEnglishNewsNotifications(
        @Query("userid") userId: String,
        @Query("language") language: String = "english"
    ): NewsNotificationResponse

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path.
     */
    @GET("/api/notificationview/getPromotions")
    suspend fun getPromotions(): PromotionResponse

    @GET("api/notificationview/getAnnouncements")
    suspend fun getAnnouncements(): AnnouncementResponse

    @GET("api/barview")
    suspend fun barView(): BarResponse

    @GET("api/notificationview/getMyaNoti")
    suspend fun getMyanmarNotificationConfigs(@Query("userid") userId: String): GetMyaNotificationConfigsResponse

    @GET("api/notificationview/getEngNoti")
    suspend fun getEnglishNotificationConfigs(@Query("userid") userId: String): GetEngNotificationConfigsResponse
}
