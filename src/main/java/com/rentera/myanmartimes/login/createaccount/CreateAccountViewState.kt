/*
 * Represents the outcomes of three account operations as one closed set of states: creating an
 * account, checking an email and activating a user, each with a success case carrying its response
 * and a failure case carrying a message.
 */
package com.rentera.myanmartimes.login.createaccount

import com.rentera.myanmartimes.data.api.responses.ActiveUserResponse
import com.rentera.myanmartimes.data.api.responses.CreateNewAccountResponse
import com.rentera.myanmartimes.data.api.responses.SignUpEmailResponse

/**
 * Because the class is sealed, a when over these states can be exhaustive without an else branch.
 */
sealed class CreateAccountViewState {

    /**
     * A single stateless object; only account creation has a loading state here.
     */
    object OnLoadingCreateNewAccount : CreateAccountViewState()

    data class OnFailedCreateNewAccount(val message: String) : CreateAccountViewState()

    data class OnSuccessCreateNewAccount(
        val response: CreateNewAccountResponse
    ) : CreateAccountViewState()

    data class OnSuccessCheckEmail(
        val response: SignUpEmailResponse
    ) : CreateAccountViewState()

    data class OnFailedCheckEmail(val message: String) : CreateAccountViewState()

    data class OnSuccessActiveUserAccount(
        val response: ActiveUserResponse
    ) : CreateAccountViewState()

    data class OnFailedActiveUserAccount(val message: String) : CreateAccountViewState()

}
