/*
 * Defines the login data contract on top of UserDataSource, with the same operations and
 * parameters as AppLoginApi but each suspend call returning a Flow of the response rather than the
 * bare value.
 */
package com.rentera.myanmartimes.login.emaillogin

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.SendCodeResponse
import com.rentera.myanmartimes.data.api.responses.UserResponse
import com.rentera.myanmartimes.data.datasource.UserDataSource
import kotlinx.coroutines.flow.Flow

interface AppLoginRepository : UserDataSource {
    suspend fun appLogin(email: String, password: String): Flow<LoginResponse>
    suspend fun getUser(userId: String): Flow<UserResponse>
    suspend fun sendCode(email: String): Flow<SendCodeResponse>
    /**
     * The result type is SendCodeResponse, as in AppLoginApi.updatePassword.
     */
    suspend fun updatePassword(email: String, password: String): Flow<SendCodeResponse>
}
