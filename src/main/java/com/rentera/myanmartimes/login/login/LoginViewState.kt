/*
 * Sealed set of states a login screen observes: loading, a third-party login result, a failure
 * message, or a fetched user response.
 */
package com.rentera.myanmartimes.login.login

import com.rentera.myanmartimes.data.api.responses.ThirdPartyLoginResponse
import com.rentera.myanmartimes.data.api.responses.UserResponse

sealed class LoginViewState {
    object OnLoadingLogin : LoginViewState()
    data class OnSuccessLogin(val data: ThirdPartyLoginResponse) : LoginViewState()
    data class OnFailedLogin(val message: String) : LoginViewState()
    data class OnSuccessGetUser(val response: UserResponse) : LoginViewState()
}
