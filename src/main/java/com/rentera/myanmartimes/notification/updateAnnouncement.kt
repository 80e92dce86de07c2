package com.rentera.myanmartimes.notification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun NotificationRepositoryImpl.updateAnnouncement(
    collector: FlowCollector<List<Announcement>?>,
    id: String
) {
    withContext(Dispatchers.IO) {
        return@withContext updateAnnouncementIo(collector, id)
    }
}

private suspend fun NotificationRepositoryImpl.updateAnnouncementIo(
    collector: FlowCollector<List<Announcement>?>,
    id: String
) {

    db.announcementDao().update(id)
    // If the DAO returns null, an empty list is emitted instead, so collectors never see null from
    // this path.
    collector.emit(db.announcementDao().get() ?: emptyList())

}
