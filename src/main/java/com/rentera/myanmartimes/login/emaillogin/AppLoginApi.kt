/*
 * Declares Retrofit suspend endpoints for signing in with email and password, loading a user by
 * id, emailing a code and changing a password, so callers await each parsed response inside a
 * coroutine.
 */
package com.rentera.myanmartimes.login.emaillogin

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.SendCodeResponse
import com.rentera.myanmartimes.data.api.responses.UserResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppLoginApi {
    /**
     * Both credentials go in the URL query string of a GET request.
     */
    @GET("api/authview/loginWithAccount")
    suspend fun appLogin(
        @Query("email") email: String,
        @Query("password") password: String
    ): LoginResponse

    @GET("api/userview/getUserByID")
    suspend fun getUser(
        @Query("userid") userId: String
    ): UserResponse

    @GET("api/authview/sendCode")
    suspend fun sendCode(
        @Query("email") email: String
    ): SendCodeResponse

    /**
     * FormUrlEncoded is required by the Field parameter, so the new password travels in the form
     * body while email stays in the query.
     */
    @FormUrlEncoded
    @POST("api/authview/updatePassword")
    suspend fun updatePassword(
        @Query("email") email: String,
        @Field("password") password: String
    ): SendCodeResponse
}
