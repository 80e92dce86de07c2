package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.uivos.ArticleVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun NewBookmarkRepositoryImpl.myanmarBookmarkFlow(
    userId: String,
    article: ArticleVO
): Flow<List<BookmarkVO>> = flow {
    withContext(Dispatchers.IO) {
        try {
            val response = api.operateMyanmarBookmark(userId, article.id_)
            // A null message throws and lands in the catch; only a case-insensitive "success"
            // changes stored bookmarks.
            if (response.message!!.lowercase() == "success") {
                // True when the response has no data.
                updateMyanmarBookmarkDb(article, !(response.data != null))
            }
        } catch (e: Exception) {
            emit(db.newBookmarkDao().getMyanmarBookmarks().first())
        }
    }
    emit(db.newBookmarkDao().getMyanmarBookmarks().first())
}
