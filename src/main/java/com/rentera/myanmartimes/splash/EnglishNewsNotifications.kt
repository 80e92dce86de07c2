package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Emits the English rows from the database, refreshed from the api when the reply succeeds, or as
 * already stored when any step fails.
 */
internal fun SplashRepositoryImpl.getEnglishNewsNotifications(
    userId: String
): Flow<List<NewsNotificationVO>>{
    return flow {
        withContext(Dispatchers.IO) {
            try {
                val englishNewsNotifications = api.getEnglishNewsNotifications(userId)
                // The match ignores case, so "SUCCESS" counts. A null message throws here, and the
                // catch then emits the stored rows.
                if (englishNewsNotifications.message!!.toLowerCase() == "success") {
                    val list = mutableListOf<NewsNotificationVO>()
                    // When data is empty, list stays empty, so the delete below clears every
                    // stored English row.
                    if (englishNewsNotifications.data.isNotEmpty()) {
                        val savedEnglishNews = db.newsNotificationDao().get(language = "english")
                        // With nothing stored yet, every notification starts switched on.
                        if (savedEnglishNews.isEmpty()) {
                            englishNewsNotifications.data.forEach {
                                list.add(it.copy(language = "english", isOn = true))
                            }
                        } else {
                            // Keep notifications that were already stored switched on
                            englishNewsNotifications.data.forEach {
                                // An id already stored is switched on whatever its stored isOn
                                // was; a new id starts off.
                                if (db.newsNotificationDao().get(language = "english").map {
                                        it.id
                                    }.contains(it.id)
                                ) {
                                    list.add(it.copy(language = "english", isOn = true))
                                } else {
                                    list.add(it.copy(language = "english", isOn = false))
                                }
                            }
                        }
                    }
                    // Deleting before saving drops stored ids the api no longer returns.
                    db.newsNotificationDao().delete(language = "english")
                    db.newsNotificationDao().save(list)
                    emit(db.newsNotificationDao().get(language = "english"))
                } else {
                    throw AppException("Get English News Notification Failed.")
                }
            } catch (e: Exception) {
                // Fall back to the locally stored notifications
                emit(db.newsNotificationDao().get(language = "english"))
            }
        }
    }
}
