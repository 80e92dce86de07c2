package com.rentera.myanmartimes.login.createaccount

import com.rentera.myanmartimes.data.api.responses.ActiveUserResponse
import com.rentera.myanmartimes.data.api.responses.CreateNewAccountResponse
import com.rentera.myanmartimes.data.api.responses.SignUpEmailResponse
import retrofit2.http.POST
import retrofit2.http.Query

interface CreateAccountApi {

    @POST("api/authview/checkEmail")
    suspend fun checkEmail(@Query("email") email : String) : SignUpEmailResponse

    @POST("api/authview/signupNewAccount")
    suspend fun createNewAccount(
        @Query("email") email : String,
        @Query("password") password : String,
        @Query("account") account : String,
        @Query("token") token : String
    ) : CreateNewAccountResponse

    @POST("api/authview/activeUser")
    suspend fun activeUser(@Query("code") code : String) : ActiveUserResponse
}
