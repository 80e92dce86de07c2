package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun SplashRepositoryImpl.myanmarNewsNotifications(userId: String): Flow<List<NewsNotificationVO>> = flow {
    withContext(Dispatchers.IO) {
        try {
            val response = api.getMyanmarNewsNotifications(userId)
            // Any other message, including different text, throws and falls through to the cached
            // rows.
            if ((response.message as String).toLowerCase() == "success") {
                var list = mutableListOf<NewsNotificationVO>()
                if (response.data.isNotEmpty()) {
                    val daoList = db.newsNotificationDao().get("myanmar")
                    // On the first sync nothing is stored yet, so every fetched item is marked
                    // read and nothing shows as unread.
                    when (daoList.isEmpty()) {
                        true -> {
                            list = response.data.map { item ->
                                item.copy(language = "myanmar", isRead = true)
                            }.toMutableList()
                        }
                        false -> {
                            response.data.forEach { item ->
                                // Notifications already stored locally stay marked as read
                                val existed = db.newsNotificationDao().get("myanmar").map { it.id }.contains(item.id)
                                if (existed) {
                                    list.add(item.copy(language = "myanmar", isRead = true))
                                } else {
                                    list.add(item.copy(language = "myanmar", isRead = false))
                                }
                            }
                        }
                    }
                }

                // The server list replaces the whole stored "myanmar" set, so an empty response
                // clears it and notifications no longer returned are dropped.
                db.newsNotificationDao().delete("myanmar")
                db.newsNotificationDao().save(list)
                emit(db.newsNotificationDao().get("myanmar"))

            } else {
                throw AppException("Get English News Notification Failed.")
            }
        } catch (exception: Exception) {
            // Any failure still emits whatever "myanmar" rows are stored.
            emit(db.newsNotificationDao().get("myanmar"))
        }
    }
}
