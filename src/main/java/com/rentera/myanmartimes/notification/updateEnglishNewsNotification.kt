package com.rentera.myanmartimes.notification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun NotificationRepositoryImpl.updateEnglishNewsNotification(
    collector: FlowCollector<List<NewsNotification?>?>,
    id: String
) {
    withContext(Dispatchers.IO) {
        return@withContext updateEnglishNewsNotificationIo(collector, id)
    }
}

private suspend fun NotificationRepositoryImpl.updateEnglishNewsNotificationIo(
    collector: FlowCollector<List<NewsNotification?>?>,
    id: String
) {
    try {
        db.newsNotificationDao().update(id)
    } catch (e: Exception) {
        // A failed update is ignored; the current list is emitted anyway
    }

    // Only the "english" list is re-read. Unlike announcements, the result is passed on as is,
    // with no null-to-empty substitution.
    collector.emit(db.newsNotificationDao().get("english"))

}
