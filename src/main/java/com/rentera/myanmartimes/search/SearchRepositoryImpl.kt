/*
 * Runs English and Myanmar article searches through SearchApi on the IO dispatcher and emits the
 * data of each response as a one-value flow, and passes bookmark reads and bookmark operations
 * straight through to NewBookmarkRepositoryImpl. Each search reads the user id from PaperUtils
 * just before its request, and any failure leaves the flow as an AppException whose message tells
 * a NetworkException apart from every other error.
 */
package com.rentera.myanmartimes.search

import com.rentera.myanmartimes.bookmark.NewBookmarkRepositoryImpl
import com.rentera.myanmartimes.data.api.responses.SearchEnglishArticleWrapper
import com.rentera.myanmartimes.data.api.responses.SearchMyanmarArticleWrapper
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class SearchRepositoryImpl(
    private val api: SearchApi,
    private val bookmarkRepo : NewBookmarkRepositoryImpl
) : SearchRepository {
    override suspend fun englishSearch(
        query: String,
        startDate: String,
        endDate: String,
        page: Int
    ): Flow<SearchEnglishArticleWrapper> {
        // channelFlow is needed because send runs inside withContext on another dispatcher, and a
        // plain flow builder does not allow emitting from a different context.
        return channelFlow {
            withContext(Dispatchers.IO) {
                try {
                    val userId = getUserId()

                    val articleWrapper =
                        api.searchEnglishArticles(
                            query = query,
                            start = startDate,
                            end = endDate,
                            page = page,
                            userId = userId
                        )
                    // Only the data part of the response is emitted, once, and the flow then
                    // completes.
                    send(articleWrapper.data)
                } catch (e: Exception) {
                    // Anything thrown in the try block, including failures inside getUserId,
                    // reaches the collector as one of these two AppException messages.
                    if (e is NetworkException) throw AppException("No Internet Connection.")
                    else throw AppException("Search API Failed.")
                }
            }
        }
    }

    override suspend fun myanmarSearch(
        query: String,
        startDate: String,
        endDate: String,
        page: Int
    ): Flow<SearchMyanmarArticleWrapper> {
        return channelFlow {
            withContext(Dispatchers.IO) {
                try {
                    // Same path as englishSearch; only the API call and the wrapper type differ.
                    val userId = getUserId()
                    val articleWrapper =
                        api.searchMyanmarArticles(
                            query = query,
                            start = startDate,
                            end = endDate,
                            page = page,
                            userId = userId
                        )
                    send(articleWrapper.data)
                } catch (e: Exception) {
                    if (e is NetworkException) throw AppException("No Internet Connection.")
                    else throw AppException("Search API Failed.")
                }

            }
        }
    }

    /**
     * Returns the bookmark repository's stored-bookmark flow unchanged.
     */
    override suspend fun dbEnglishBookmark(): Flow<EnglishBookmarkVO> {
        return bookmarkRepo.getEnglishBookmarkListDB()
    }

    override suspend fun dbMyanmarBookmark(): Flow<MyanmarBookmarkVO> {
        return bookmarkRepo.getMyanmarBookmarkListDB()
    }

    /**
     * Unlike the searches, the user id here is supplied by the caller rather than read from
     * PaperUtils.
     */
    override suspend fun englishBookmark(userId: String, article: ArticleVO): Flow<EnglishBookmarkVO> {
        return bookmarkRepo.operateEnglishBookmark(userId,article)
    }

    override suspend fun myanmarBookmark(
        userId: String,
        article: ArticleVO
    ): Flow<MyanmarBookmarkVO> {
        return bookmarkRepo.operateMyanmarBookmark(userId,article)
    }

    // Only logged-in accounts (type 3) send a user id with the search
    private fun getUserId(): String {
        // For any account type other than 3, such as 1, the search request gets an empty string as
        // userId.
        return if (PaperUtils.readAccountType() != 3) "" else PaperUtils.readUserVO().id
    }
}
