package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun SplashRepositoryImpl.emitAnnouncements(collector: FlowCollector<List<AnnouncementVO>>) {
    withContext(Dispatchers.IO) {
        try {
            val response = api.getAnnouncements()
            // Any message other than "success", ignoring case, throws and falls through to the
            // cached list below.
            if (response.message.lowercase() == "success") {

                val cacheAnnouncements = db.announcementDao().get() ?: listOf()
                val announcementList: MutableList<AnnouncementVO> =
                    if (cacheAnnouncements.isEmpty()) {
                        // Empty cache means a first load: every fetched announcement is marked
                        // new.
                        response.data.map { announcement -> announcement.copy(isNew = true) }
                            .toMutableList()
                    } else {
                        response.data.map { announcement ->
                            if (cacheAnnouncements.map { it.id }.contains(announcement.id)) {
                                val cacheAnnouncement = cacheAnnouncements.first {
                                    it.id == announcement.id
                                }
                                // keep the cached entry (and its isNew flag), only refresh the date
                                cacheAnnouncement.copy(
                                    date = announcement.date
                                )
                            } else {
                                announcement.copy(isNew = false)
                            }
                        }.toMutableList()
                    }

                // Delete before save so the cache holds exactly this response; announcements
                // missing from it are dropped.
                db.announcementDao().delete()
                db.announcementDao().save(announcementList)
                collector.emit(db.announcementDao().get() ?: listOf())
            } else {
                throw AppException("Get Announcement Api Failed.")
            }
        } catch (e: Exception) {
            // Any failure, network or non-success message, emits the cached list, or an empty one.
            collector.emit(db.announcementDao().get() ?: listOf())
        }
    }
}
