/*
 * Declares the profile calls as Retrofit suspend functions, each returning its parsed response
 * type directly. They cover a multipart image upload, a user update sent through query parameters,
 * a user lookup by id and a subscription history fetch for a user id.
 */
package com.rentera.myanmartimes.profile

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.SubscribedPlanHistoriesResponse
import com.rentera.myanmartimes.data.api.responses.UpdateUserProfileResponse
import com.rentera.myanmartimes.data.api.responses.UploadProfileResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ProfileApi {
    @Multipart
    @POST("file/upload/user")
    suspend fun uploadProfile(@Part image: MultipartBody.Part): UploadProfileResponse

    /**
     * Retrofit leaves out null query values, so a call can send only the name or only the image
     * URL.
     */
    @POST("api/userview/updateUser")
    suspend fun updateUserProfile(
        @Query("userid") userid: String,
        @Query("imageurl") image: String? = null,
        @Query("name") name: String? = null
    ): UpdateUserProfileResponse

    /**
     * The user lookup is parsed into LoginResponse rather than a profile-specific type.
     */
    @GET("api/userview/getUserByID")
    suspend fun getUserProfileDetailById(@Query("userid") userid: String): LoginResponse

    @GET("api/userview/getSubscribeHistories")
    suspend fun getSubscribeHistories(
        @Query("userid") userid: String,
    ): SubscribedPlanHistoriesResponse
}
