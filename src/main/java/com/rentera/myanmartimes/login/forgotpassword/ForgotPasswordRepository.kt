/*
 * Abstracts the forgot-password calls behind suspend functions that return Flows of the same
 * response types the Retrofit API yields, rather than bare responses.
 */
package com.rentera.myanmartimes.login.forgotpassword

import com.rentera.myanmartimes.data.api.responses.SendCodeResponse
import com.rentera.myanmartimes.data.api.responses.SignUpEmailResponse

import kotlinx.coroutines.flow.Flow

interface ForgotPasswordRepository {

    suspend fun sendCode(email:String):Flow<SendCodeResponse>

    suspend fun checkEmail(email:String):Flow<SignUpEmailResponse>

    suspend fun updatePassword(email: String, password: String):Flow<SendCodeResponse>
}
