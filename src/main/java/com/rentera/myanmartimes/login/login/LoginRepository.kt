/*
 * Login data contract: each call suspends and returns a Flow that carries either the third-party
 * login response or the requested user.
 */
package com.rentera.myanmartimes.login.login

import com.rentera.myanmartimes.data.api.responses.ThirdPartyLoginResponse
import com.rentera.myanmartimes.data.api.responses.UserResponse
import kotlinx.coroutines.flow.Flow

interface LoginRepository {
    suspend fun googleAndFacebookLogin(username:String, name:String, imageUrl:String, email:String, account:String, token:String): Flow<ThirdPartyLoginResponse>
    suspend fun getUser(userId:String): Flow<UserResponse>
}
