/*
 * The states the forgot-password screens render: a loading state, a failure state carrying a
 * message, and three success states that each wrap the API response from their step.
 */
package com.rentera.myanmartimes.login.forgotpassword

import com.rentera.myanmartimes.data.api.responses.SendCodeResponse
import com.rentera.myanmartimes.data.api.responses.SignUpEmailResponse

sealed class ForgotPasswordViewState {
    object OnLoadingForgotPassword: ForgotPasswordViewState()
    data class OnFailedForgotPassword(val message: String): ForgotPasswordViewState()

    data class OnSuccessSendCode(val response: SendCodeResponse): ForgotPasswordViewState()
    /**
     * This state wraps a SendCodeResponse, the same response type as OnSuccessSendCode.
     */
    data class OnSuccessUpdatePassword(val response: SendCodeResponse): ForgotPasswordViewState()
    data class OnSuccessCheckEmail(val response: SignUpEmailResponse): ForgotPasswordViewState()
}
