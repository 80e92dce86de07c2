package com.rentera.myanmartimes.notification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun NotificationRepositoryImpl.updateMyanmarNewsNotification(
    collector: FlowCollector<List<NewsNotification?>?>,
    id: String
) {
    withContext(Dispatchers.IO) {
        return@withContext updateMyanmarNewsNotificationIo(collector, id)
    }
}

private suspend fun NotificationRepositoryImpl.updateMyanmarNewsNotificationIo(
    collector: FlowCollector<List<NewsNotification?>?>,
    id: String
) {
    try {
        db.newsNotificationDao().update(id)
    } catch (e: Exception) {
        // A failed update is ignored; the current list is emitted anyway
    }

    // Only the "myanmar" list is re-read. It is passed on as is, so a null from the DAO reaches
    // collectors unchanged.
    collector.emit(db.newsNotificationDao().get("myanmar"))

}
