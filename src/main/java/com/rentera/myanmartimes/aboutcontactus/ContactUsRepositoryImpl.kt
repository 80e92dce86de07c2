/*
 * Fetches contact details from the API, replaces the cached copy in the database and emits the
 * response. If anything fails, it emits the first cached contact instead, or throws AppException
 * when nothing is cached.
 */
package com.rentera.myanmartimes.aboutcontactus

import com.rentera.myanmartimes.data.api.responses.ContactUsResponse
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

class ContactUsRepositoryImpl(
    private val api: ContactUsApi,
    private val db: AppDatabase
) : ContactUsRepository {
    override suspend fun getContact(language: String): Flow<ContactUsResponse> = channelFlow {
        // channelFlow allows send from inside withContext, which a plain flow builder would
        // reject.
        withContext(Dispatchers.IO) {
            try {
                val res = api.getContact(language)
                // The cache is replaced only after the request succeeds, so a failed call leaves
                // the old contact for the fallback.
                db.contactDao().delete()
                db.contactDao().save(res.data)
                send(res)

            } catch (e: Exception) {
                // Fall back to the cached contact when the request fails
                val localContacts = db.contactDao().get()
                if (localContacts.isNullOrEmpty()) {
                    // Network and other failures both become AppException, each with its own
                    // default message when the exception has none.
                    throw if (e is NetworkException) AppException(
                        e.localizedMessage ?: "Network Error."
                    ) else AppException(e.localizedMessage ?: "Contact US Api failed.")
                } else {
                    send(ContactUsResponse(localContacts.first(), "success"))
                }
            }
        }

    }
}
