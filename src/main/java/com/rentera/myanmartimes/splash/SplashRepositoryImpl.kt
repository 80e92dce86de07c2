package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Each flow emits exactly one list per collection, read fresh from the database.
 */
class SplashRepositoryImpl constructor(val db: AppDatabase) {

    // Emits the stored English notifications, or an empty list if loading fails
    fun getPersistedEnglishNewsNotifications() = flow {
        // The database read runs on the IO dispatcher, off the collector's thread.
        withContext(Dispatchers.IO) {
            try {
                // The "english" key selects which stored notifications are returned.
                val value = db.newsNotificationDao().get("english")
                emit(value)
            } catch (e: Exception) {
                emit(emptyList())
            }
        }
    }

    // Emits the stored Myanmar notifications, or an empty list if loading fails
    fun getPersistedMyanmarNewsNotifications() = flow {
        withContext(Dispatchers.IO) {
            try {
                val value = db.newsNotificationDao().get("myanmar")
                emit(value)
            } catch (e: Exception) {
                emit(emptyList())
            }
        }
    }
}
