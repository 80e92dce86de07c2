package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.uivos.ArticleVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun NewBookmarkRepositoryImpl.englishBookmarkFlow(
    userId: String,
    article: ArticleVO
): Flow<List<BookmarkVO>> = flow {
    withContext(Dispatchers.IO) {
        try {
            val response = api.operateEnglishBookmark(userId, article.id_)
            // A null message throws and lands in the catch; only a case-insensitive "success"
            // touches the database.
            if (response.message!!.lowercase() == "success") {
                // True when the response has no data.
                updateEnglishBookmarkDb(article, !(response.data != null))
            }
        } catch (e: Exception) {
            emit(db.newBookmarkDao().getEnglishBookmarks().first())
        }
    }
    emit(db.newBookmarkDao().getEnglishBookmarks().first())
}
