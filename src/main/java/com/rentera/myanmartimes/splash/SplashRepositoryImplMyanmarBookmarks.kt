package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Refreshes the cached bookmarks from the API, falling back to the local cache when the request fails.
internal suspend fun SplashRepositoryImpl.emitMyanmarBookmarkList(
    collector: FlowCollector<MyanmarBookmarkVO>,
) {
    withContext(Dispatchers.IO) {
        try {
            val resp = api.getMyanmarBookmarkList(
                PaperUtils.readUserVO().id
            )
            if (resp.message.toLowerCase() == "success") {
                db.newBookmarkDao().refreshMyanmarBookmarks(resp.data)
            } else {
                // A non-success reply replaces the cache with an empty bookmark rather than
                // keeping stale data.
                db.newBookmarkDao().refreshMyanmarBookmarks(MyanmarBookmarkVO())
            }
        } catch (e: Exception) {
            if (db.newBookmarkDao().getMyanmarBookmarks().isEmpty()) {
                // Only fails when nothing is cached; otherwise the cached bookmark is emitted
                // instead of the error.
                throw AppException(e.localizedMessage ?: "No Internet Connection.")
            } else {
                collector.emit(db.newBookmarkDao().getMyanmarBookmarks().first())
            }
        }
        // An empty cache still yields a default bookmark, so collectors always receive a value.
        collector.emit(if (db.newBookmarkDao().getMyanmarBookmarks().isEmpty()) {
            MyanmarBookmarkVO()
        } else {
            db.newBookmarkDao().getMyanmarBookmarks().first()
        })
    }
}
