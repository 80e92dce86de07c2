/*
 * Retrofit suspend endpoints: one signs a user in through a Google or Facebook account, the other
 * fetches a user record by id.
 */
package com.rentera.myanmartimes.login.login

import com.rentera.myanmartimes.data.api.responses.ThirdPartyLoginResponse
import com.rentera.myanmartimes.data.api.responses.UserResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApi {
    /**
     * Every field, token included, is sent as a URL query parameter of this POST; email has a
     * default, so callers may leave it out.
     */
    @POST("api/authview/loginWithGoogleFacebook")
    suspend fun loginWithGoogleAndFacebook(
        @Query("username") username: String,
        @Query("name") name: String,
        @Query("imageurl") imageurl: String,
        @Query("email") email: String = "",
        @Query("account") account: String,
        @Query("token") token: String
    ): ThirdPartyLoginResponse

    @GET("api/userview/getUserByID")
    suspend fun getUser(@Query("userid") userId: String): UserResponse
}
