package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<EnglishBookmarkVO>.emitEnglishBookmarkListDb(
    repo: NewBookmarkRepositoryImpl
) = withContext(Dispatchers.IO) {
    // Reads only the cache. An empty cache yields a default EnglishBookmarkVO instead of an error.
    val result = if (repo.db.newBookmarkDao().getEnglishBookmarks().isNullOrEmpty()) {
        EnglishBookmarkVO()
    } else {
        repo.db.newBookmarkDao().getEnglishBookmarks().first()
    }
    emit(result)
}
