/*
 * Loads e-paper lists from EPaperApi and exposes each result as a Flow that emits at most once.
 * getEpapers goes to the network first, writes the papers into the database cache for the
 * language, then emits the cached list read back. If the request fails, it emits the cached list
 * instead, or throws AppException when nothing is cached. searchEPaper never touches the cache.
 */
package com.rentera.myanmartimes.epaper

import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.EPaperListVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import org.koin.java.KoinJavaComponent.inject

class EPaperRepositoryImpl : EPaperRepository {

    /**
     * Both dependencies are resolved lazily from Koin on first use.
     */
    private val api by inject<EPaperApi>(EPaperApi::class.java)
    private val db: AppDatabase by inject(AppDatabase::class.java)

    override suspend fun getEpapers(
        userId: String,
        language: String,
        page: Int
    ): Flow<EPaperListVO> {
        return channelFlow {
            withContext(Dispatchers.IO) {
                try {
                    val response = api.getEpapers(userId, language, page)

                    // A non-success message, compared case-insensitively, ends the flow empty and
                    // leaves the cache untouched.
                    if (response.message.toLowerCase() != "success") {
                        return@withContext
                    }

                    // Page 1 clears the cached papers for this language, so later pages add to a
                    // fresh list.
                    if (page == 1) {
                        db.ePaperDao().dropAllEpapers(language)
                    }

                    db.ePaperDao().saveAllEPapers(response.data.epaperListVO)

                    // Emits every cached paper for the language, so after page 2 the list holds
                    // pages 1 and 2, not only the new page.
                    send(
                        response.data.copy(
                            db.ePaperDao().getAllEPapers(language).orEmpty()
                        )
                    )

                } catch (e: Exception) {
                    // Fall back to the cached papers when the request fails
                    if (db.ePaperDao().getAllEPapers(language).isNullOrEmpty()) {
                        // Thrown inside channelFlow, this reaches the collector as an error.
                        throw AppException(
                            e.localizedMessage ?: "No Internet Connection."
                        )
                    } else {
                        val list = db.ePaperDao().getAllEPapers(language).orEmpty()
                        send(EPaperListVO(list))
                    }
                }
            }
        }
    }

    override suspend fun searchEPaper(
        userId: String,
        startDate: String,
        endDate: String,
        language: String,
        page: Int
    ): Flow<EPaperListVO> {
        return channelFlow {
            withContext(Dispatchers.IO) {
                try {
                    val response = api.searchEPaper(userId, startDate, endDate, language, page)

                    // Search results skip the database, and a non-success message completes the
                    // flow without emitting.
                    if (response.message.toLowerCase() == "success") {
                        send(response.data)
                    }

                } catch (e: Exception) {
                    throw AppException(
                        e.localizedMessage ?: "No Internet Connection."
                    )
                }
            }
        }
    }

}
