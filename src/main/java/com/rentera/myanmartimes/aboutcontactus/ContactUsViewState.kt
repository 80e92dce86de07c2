/*
 * Lists the states the contact-us screen observes: loading, a failure with a message, or success
 * carrying the response.
 */
package com.rentera.myanmartimes.aboutcontactus

import com.rentera.myanmartimes.data.api.responses.ContactUsResponse

sealed class ContactUsViewState {
    object OnLoadingContactUs : ContactUsViewState()
    data class OnFailedContactUs(val message: String) : ContactUsViewState()
    data class OnSuccessContactUs(val data: ContactUsResponse) : ContactUsViewState()
}
