/*
 * Models login and password-reset outcomes as a closed set of states: each flow has a loading
 * object, a failure carrying a message, and successes carrying the parsed response.
 */
package com.rentera.myanmartimes.login.emaillogin

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.SendCodeResponse
import com.rentera.myanmartimes.data.api.responses.UserResponse

sealed class AppLoginViewState {
    object OnLoadingAppLogin : AppLoginViewState()
    data class OnFailedAppLogin(val message : String) : AppLoginViewState()
    data class OnSuccessAppLogin(val response: LoginResponse) : AppLoginViewState()
    /**
     * Login can succeed in two ways, told apart by subclass and by response type.
     */
    data class OnSuccessUserLogin(val response: UserResponse) : AppLoginViewState()
    object OnLoadingResetPassword : AppLoginViewState()
    data class OnFailedResetPassword(val message : String) : AppLoginViewState()
    data class OnSuccessSendCode(val response: SendCodeResponse) : AppLoginViewState()
    /**
     * This shares the send-code response type, so only the subclass separates a password update
     * from sending a code.
     */
    data class OnSuccessUpdatePassword(val response: SendCodeResponse) : AppLoginViewState()

}
