/*
 * Contract for loading contact details for a given language as a flow of responses.
 */
package com.rentera.myanmartimes.aboutcontactus

import com.rentera.myanmartimes.data.api.responses.ContactUsResponse
import kotlinx.coroutines.flow.Flow

interface ContactUsRepository {
    suspend fun getContact(language: String): Flow<ContactUsResponse>
}
