package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.Locale

class NewBookmarkRepositoryImpl {

    fun getMyanmarBookmarkList(userId: String, page: Int): Flow<MyanmarBookmarkVO> =
            flow {
                withContext(Dispatchers.IO) {
                    try {
                        var response = api.getMyanmarBookmarkList(userId, page)
                        // Any message other than "success", in any letter case, leaves stored
                        // bookmarks untouched; the stored value is still emitted below.
                        if (response.message.lowercase(Locale.getDefault()) == "success") {
                            // Page 1 replaces the stored bookmarks; later pages append their docs
                            // to the first stored record.
                            if (page == 1) {
                                db.newBookmarkDao().refreshMyanmarBookmarks(response.data)
                            } else {
                                val recentList = db.newBookmarkDao().getMyanmarBookmarks()

                                // With nothing stored, a later page is dropped rather than saved
                                // alone.
                                if (recentList.isNotEmpty()) {
                                    val mergedList = recentList.first().docs.toMutableList()

                                    // Stored docs stay first, then this page's docs; duplicates
                                    // are kept.
                                    mergedList.addAll(response.data.docs)
                                    db.newBookmarkDao().saveMyanmarBookmark(
                                            response.data.copy(
                                                    docs = mergedList
                                            )
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // handling error
                        val recentList = db.newBookmarkDao().getMyanmarBookmarks()
                        // Fails only with no stored copy; otherwise the stored record is emitted
                        // here and again below.
                        if (recentList.isEmpty()) {
                            throw AppException(
                                message = e.localizedMessage ?: "No Internet Connection."
                            )
                        } else emit(db.newBookmarkDao().getMyanmarBookmarks().first())

                    }
                    // An empty value is emitted when nothing is stored.
                    val resultData =
                            if (db.newBookmarkDao().getMyanmarBookmarks().isEmpty()) {
                                MyanmarBookmarkVO()
                            } else {
                                db.newBookmarkDao().getMyanmarBookmarks().first()
                            }
                    emit(resultData)
                }
            }

    fun getMyanmarBookmarkListDB(): Flow<MyanmarBookmarkVO> = flow {
        withContext(Dispatchers.IO) {
            val resultData = db.newBookmarkDao().getMyanmarBookmarks()
            if (resultData.isNullOrEmpty()) {
                emit(MyanmarBookmarkVO())
            } else {
                emit(db.newBookmarkDao().getMyanmarBookmarks().first())
            }
        }
    }
}
