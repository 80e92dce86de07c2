/*
 * Fetches FAQs for a language from the API, stamps each item with that language and replaces that
 * language's cached rows in the database before emitting the list once. If the API reports failure
 * or throws, it emits the cached rows instead, or throws AppException when none exist. save
 * depends on delete running first, so the cache holds only the latest set per language.
 */
package com.rentera.myanmartimes.faq

import com.rentera.myanmartimes.data.api.responses.FaqResponse
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.vos.FaqVO
import com.rentera.myanmartimes.data.exceptions.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FaqRepositoryImpl(private val api: FaqApi
    , private val db: AppDatabase):FaqRepository {
    private var temp = listOf<FaqVO>()
    override suspend fun getFAQs(language: String): Flow<List<FaqVO>> {
        return flow {
            var toReturn = listOf<FaqVO>()
            withContext(Dispatchers.IO) {
                // Any exception from the call becomes a failed response, so control reaches the
                // cache fallback instead of leaving the flow.
                val response = try { api.getFAQs(language) } catch (e: Exception) { FaqResponse("failed", emptyList()) }
                if (response.message.toLowerCase() == "success") {
                    toReturn = response.data.map {
                        // The stamp lets the per-language delete and query match these rows.
                        it.copy(language = language)
                    }
                    save(toReturn, language)
                } else {
                    // Fall back to the cached FAQs when the API reports a failure or cannot be reached
                    if (get(language).isEmpty()) throw AppException("Faqs API failed.")
                    toReturn = get(language)
                }
            }
            // Emitting after withContext returns keeps emit in the collector's context, which flow
            // requires.
            emit(toReturn)
        }
    }

    /**
     * A null DAO result becomes an empty list, which the fallback treats as no cache.
     */
    override suspend fun get(language: String): List<FaqVO> = db.faqDao().getFaqs(language).orEmpty()
    override suspend fun save(data: List<FaqVO>, language: String): List<Long> {
        delete(language)
        return db.faqDao().saveFAQs(data)
    }

    override suspend fun delete(language: String) {
        db.faqDao().delete(language)
    }
}
