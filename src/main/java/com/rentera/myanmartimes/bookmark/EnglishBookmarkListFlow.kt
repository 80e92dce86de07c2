package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<EnglishBookmarkVO>.emitEnglishBookmarkList(
    repo: NewBookmarkRepositoryImpl,
    userId: String,
    page: Int
) = withContext(Dispatchers.IO) {
    try {
        val response = repo.api.getEnglishBookmarkList(userId, page)
        // Other messages leave the cache unchanged, and the match ignores case.
        if (response.message.lowercase() == "success") {
            // Page 1 replaces the cache. Later pages append their docs to the first cached row and
            // take the other fields from the response.
            if (page == 1) {
                repo.db.newBookmarkDao().refreshEnglishBookmarks(response.data)
            } else {
                val dbData = repo.db.newBookmarkDao().getEnglishBookmarks()
                // With nothing cached, a later page is dropped.
                if (dbData.isNotEmpty()) {
                    val allDocs = dbData.first().docs.toMutableList()
                    allDocs.addAll(response.data.docs)
                    repo.db.newBookmarkDao()
                        .saveEnglishBookmark(response.data.copy(docs = allDocs))
                }
            }
        }
    } catch (e: Exception) {
        // Fall back to the cached bookmarks when the request fails
        val cached = repo.db.newBookmarkDao().getEnglishBookmarks()
        if (cached.isEmpty()) {
            throw AppException(e.localizedMessage ?: "No Internet Connection.")
        }
        // The cached value is emitted here and again below, so collectors receive it twice.
        emit(repo.db.newBookmarkDao().getEnglishBookmarks().first())
    }
    val result = if (repo.db.newBookmarkDao().getEnglishBookmarks().isEmpty()) {
        EnglishBookmarkVO()
    } else {
        repo.db.newBookmarkDao().getEnglishBookmarks().first()
    }
    emit(result)
}
