/*
 * Declares the forgot-password endpoints as Retrofit suspend calls; each sends the account email
 * as a URL query parameter, and the code-sending and password-update calls both decode into
 * SendCodeResponse.
 */
package com.rentera.myanmartimes.login.forgotpassword

import com.rentera.myanmartimes.data.api.responses.SendCodeResponse
import com.rentera.myanmartimes.data.api.responses.SignUpEmailResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ForgotPasswordApi {

    @GET("api/authview/sendCode")
    suspend fun sendCode(
        @Query("email") email:String
    ):SendCodeResponse

    @POST("api/authview/checkEmail")
    suspend fun checkEmail(
        @Query("email") email:String
    ):SignUpEmailResponse

    @FormUrlEncoded
    @POST("api/authview/updatePassword")
    suspend fun updatePassword(
        @Query("email") email:String,
        @Field("password") password:String
    ):SendCodeResponse
}
