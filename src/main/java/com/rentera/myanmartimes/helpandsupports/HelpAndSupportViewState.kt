/*
 * Sealed set of states the help-and-support screen observes: loading, success holding the
 * response, or failure holding a message.
 */
package com.rentera.myanmartimes.helpandsupports

import com.rentera.myanmartimes.data.api.responses.HelpAndSupportResponse

sealed class HelpAndSupportViewState {
    object OnLoadingHelpAndSupport: HelpAndSupportViewState()
    data class OnSuccessHelpAndSupport(val data: HelpAndSupportResponse) : HelpAndSupportViewState()
    data class OnFailHelpAndSupport(val message: String) : HelpAndSupportViewState()
}
