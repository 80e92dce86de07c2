package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.Locale

internal suspend fun SplashRepositoryImpl.emitEnglishBookmarks(
    collector: FlowCollector<EnglishBookmarkVO>
) = withContext(Dispatchers.IO) {
    try {
        val response = api.getEnglishBookmarkList(PaperUtils.readUserVO().id)
        // Case-insensitive match; any other message replaces the stored bookmarks with an empty
        // EnglishBookmarkVO.
        if (response.message.lowercase(Locale.getDefault()) == "success")
            db.newBookmarkDao().refreshEnglishBookmarks(response.data)
        else
            db.newBookmarkDao().refreshEnglishBookmarks(EnglishBookmarkVO())
    } catch (e: Exception) {
        // Fall back to the cached bookmarks; fail only when nothing is cached
        if (db.newBookmarkDao().getEnglishBookmarks().isEmpty())
            // A null localizedMessage falls back to the fixed text.
            throw AppException(e.localizedMessage ?: "No Internet Connection.")
        else
            collector.emit(db.newBookmarkDao().getEnglishBookmarks().first())
    }
    // Always emits once, with an empty EnglishBookmarkVO when nothing is stored; after a failed
    // fetch with a cache, the cached item is emitted again here.
    collector.emit(
        if (db.newBookmarkDao().getEnglishBookmarks().isEmpty())
            EnglishBookmarkVO() else
            db.newBookmarkDao().getEnglishBookmarks().first()
    )
}
