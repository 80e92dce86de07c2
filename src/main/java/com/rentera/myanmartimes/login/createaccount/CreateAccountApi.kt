/*
 * Retrofit declarations for three sign-up endpoints, each a suspend call returning its parsed
 * response. They are checking an email, creating an account, and activating a user by code.
 */
package com.rentera.myanmartimes.login.createaccount

import com.rentera.myanmartimes.data.api.responses.ActiveUserResponse
import com.rentera.myanmartimes.data.api.responses.CreateNewAccountResponse
import com.rentera.myanmartimes.data.api.responses.SignUpEmailResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface CreateAccountApi {

    @POST("api/authview/checkEmail")
    suspend fun checkEmail(@Query("email") email : String) : SignUpEmailResponse

    @FormUrlEncoded
    @POST("api/authview/signupNewAccount")
    suspend fun createNewAccount(
        @Query("email") email : String,
        @Field("password") password : String,
        @Query("account") account : String,
        @Field("token") token : String
    ) : CreateNewAccountResponse

    @POST("api/authview/activeUser")
    suspend fun activeUser(@Query("code") code : String) : ActiveUserResponse
}
