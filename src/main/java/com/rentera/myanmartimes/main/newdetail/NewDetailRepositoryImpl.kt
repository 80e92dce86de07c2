/*
 * Serves the article detail screen by fetching English and Myanmar article details from a remote
 * API, saving them in the local database and reading them back when offline. It also posts view
 * and like counts and passes bookmark work on to the bookmark repository. Each operation returns a
 * cold flow, so nothing runs until it is collected. The work then runs on Dispatchers.IO, and the
 * single value is emitted back on the collector's context. Failures come out of the flow as
 * AppException with a user-facing message, so collectors must catch them.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.bookmark.NewBookmarkRepository
import com.rentera.myanmartimes.bookmark.NewBookmarkRepositoryImpl
import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.UpdateLikeCountResponse
import com.rentera.myanmartimes.data.api.responses.UpdateViewCountResponse
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent.inject

class NewDetailRepositoryImpl(private val db:AppDatabase) : NewDetailRepository {

    /**
     * Both dependencies are resolved lazily through Koin on first access, so the Koin module must
     * register the concrete NewBookmarkRepositoryImpl and NewDetailApi before any method here
     * runs.
     */
    private val bookmarkRepo by inject<NewBookmarkRepositoryImpl>(NewBookmarkRepositoryImpl::class.java)
    private val newDetailApi by inject<NewDetailApi>(NewDetailApi::class.java)

    override fun getEnglishNewDetailById(
        articleId: String,
        userId: String
    ): Flow<EnglishNewDetailWrapper> {
        // The default wrapper is only a placeholder: every path that does not assign response.data
        // throws, so the placeholder is never emitted.
        return flow {
            var value = EnglishNewDetailWrapper()
            withContext(Dispatchers.IO) {
                try {
                    val response = newDetailApi.getEnglishNewDetailById(
                        articleId,
                        userId
                    )
                    // The check ignores case, so "Success" and "SUCCESS" both pass. Any other
                    // message throws, and so does a null one, because the !! raises an exception
                    // that the catch below turns into "Something Went Wrong".
                    if (response.message!!.toLowerCase() == "success") {
                        value = response.data
                    } else {
                        throw AppException("Something Went Wrong")
                    }
                } catch (e: Exception) {
                    // The AppException thrown just above also lands here. Only a NetworkException
                    // from the API call is reported as a lost connection.
                    when (e) {
                        is NetworkException -> {
                            throw AppException("No Internet Connection.")
                        }
                        else -> throw AppException("Something Went Wrong")
                    }
                }
            }
            // The emit happens after withContext returns, because a plain flow forbids emitting
            // from a different coroutine context than the collector's.
            emit(value)
        }

    }

    /**
     * Same as the English version, but it calls the Myanmar endpoint and returns the Myanmar
     * wrapper type.
     */
    override fun getMyanmarNewDetailById(
        articleId: String,
        userId: String
    ): Flow<MyanmarNewDetailWrapper> {
        return flow {
            var value = MyanmarNewDetailWrapper()
            withContext(Dispatchers.IO) {
                try {
                    val response = newDetailApi.getMyanmarNewDetailById(
                        articleId,
                        userId
                    )
                    if (response.message!!.toLowerCase() == "success") {
                        value = response.data
                    } else {
                        throw AppException("Something Went Wrong")
                    }
                } catch (e: Exception) {
                    when (e) {
                        is NetworkException -> {
                            throw AppException("No Internet Connection.")
                        }
                        else -> throw AppException("Something Went Wrong")
                    }
                }
            }
            emit(value)
        }

    }

    /**
     * The flow emits true only after the DAO call returns. A failed save throws instead, so a
     * collector never receives false.
     */
    override fun saveEnglishNewDetail(data: EnglishNewDetailWrapper): Flow<Boolean> = flow {
        withContext(Dispatchers.IO) {
            try {
                db.articleDetailDao().saveEngArticleDetail(data)
            } catch (e: Exception) {
                throw AppException(e.localizedMessage ?: "Unknown Error.")
            }
        }
        emit(true)
    }

    // Saves the article on the IO dispatcher, then emits true.
    override fun saveMyanmarNewDetail(data: MyanmarNewDetailWrapper): Flow<Boolean> = flow {
        // The IO work is split into a helper here, while the English version keeps it inline; the
        // behaviour is the same.
        withContext(Dispatchers.IO) { saveMyanmarNewDetailBlock(data) }
        emit(true)
    }

    /**
     * This helper does not switch dispatchers itself. It relies on the caller wrapping it in
     * withContext(Dispatchers.IO).
     */
    private suspend fun saveMyanmarNewDetailBlock(data: MyanmarNewDetailWrapper) {
        try {
            db.articleDetailDao().saveMmArticleDetail(data)
        } catch (e: Exception) {
            throw AppException(e.localizedMessage ?: "Unknown Error.")
        }
    }

    /**
     * A channelFlow is used so that send can be called from inside withContext(Dispatchers.IO),
     * which emit in a plain flow would reject.
     */
    override fun getOfflineEnglishNewDetailById(articleId: String): Flow<EnglishNewDetailWrapper> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                val result: EnglishNewDetailWrapper? = db.articleDetailDao().engArticleDetailById(articleId)
                // If no cached row exists for the id, this throws "You are Offline.". The catch
                // below then wraps that exception in a new AppException.
                result?.let { send(it) } ?: run {
                    throw AppException("You are Offline.")
                }
            } catch (e: Exception) {
                throw AppException(e.localizedMessage ?: "Unknown Error.")
            }
        }
    }

    override fun getOfflineMyanmarNewDetailById(articleId: String): Flow<MyanmarNewDetailWrapper> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                val result: MyanmarNewDetailWrapper? = db.articleDetailDao().mmArticleDetailById(articleId)
                result?.let { send(it) } ?: run {
                    throw AppException("You are Offline.")
                }
            } catch (e: Exception) {
                // If the caught exception has no message, the fallback here is "You are Offline.",
                // where the English version uses "Unknown Error.".
                throw AppException(e.localizedMessage ?: "You are Offline.")
            }
        }
    }

    override suspend fun updateEnglishViewCount(
        userId: String,
        english_article_id: String
    ): Flow<UpdateViewCountResponse> {
        // This var is created when the function is called, but the lambda only assigns it during
        // collection. Each collection overwrites it with the latest server response.
        var response = UpdateViewCountResponse()
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = newDetailApi.getEnglishViewCount(userId, english_article_id)
                } catch (e: Exception) {
                    // Only a DNS failure (UnknownHostException) is reported as no connection.
                    // Timeouts and HTTP errors become "Application Failed!".
                    if (e is java.net.UnknownHostException)
                        throw AppException("No Internet Connection!")
                    else
                        throw AppException("Application Failed!")
                }

            }
            // The response body is emitted without any check of its status or message, unlike the
            // detail fetches above.
            emit(response)
        }
    }

    override suspend fun updateMyanmarViewCount(
        userId: String,
        myanmar_article_id: String
    ): Flow<UpdateViewCountResponse> {
        // Same pattern as updateEnglishViewCount, but it calls the Myanmar view-count endpoint.
        var response = UpdateViewCountResponse()
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = newDetailApi.getMyanmarViewCount(userId, myanmar_article_id)
                } catch (e: Exception) {
                    if (e is java.net.UnknownHostException)
                        throw AppException("No Internet Connection!")
                    else
                        throw AppException("Application Failed!")
                }

            }
            emit(response)
        }
    }

    override suspend fun updateEnglishLikeCount(
        userId: String,
        english_article_id: String
    ): Flow<UpdateLikeCountResponse> {
        // Same pattern as the view-count methods, with a like-count response type.
        var response = UpdateLikeCountResponse()
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = newDetailApi.getEnglishLikeCount(userId, english_article_id)
                } catch (e: Exception) {
                    if (e is java.net.UnknownHostException)
                        throw AppException("No Internet Connection!")
                    else
                        throw AppException("Application Failed!")
                }

            }
            emit(response)
        }
    }

    override suspend fun updateMyanmarLikeCount(
        userId: String,
        myanmar_article_id: String
    ): Flow<UpdateLikeCountResponse> {
        var response = UpdateLikeCountResponse()
        // Same pattern as updateEnglishLikeCount, but it calls the Myanmar like-count endpoint.
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = newDetailApi.getMyanmarLikeCount(userId, myanmar_article_id)
                } catch (e: Exception) {
                    if (e is java.net.UnknownHostException)
                        throw AppException("No Internet Connection!")
                    else
                        throw AppException("Application Failed!")
                }

            }
            emit(response)
        }
    }

    /**
     * The bookmark methods return the bookmark repository's flows unchanged. The dispatcher and
     * the error mapping are whatever that repository applies.
     */
    override suspend fun englishBookmark(userId: String,articleVO: ArticleVO):Flow<EnglishBookmarkVO>{
        return bookmarkRepo.operateEnglishBookmark(userId,articleVO)
    }

    override suspend fun myanmarBookmark(userId: String,articleVO: ArticleVO):Flow<MyanmarBookmarkVO>{
        return bookmarkRepo.operateMyanmarBookmark(userId,articleVO)
    }

    override suspend fun getEnglishBookmarks():Flow<EnglishBookmarkVO>{
        return bookmarkRepo.getEnglishBookmarkListDB()
    }

    override suspend fun getMyanmarBookmarks():Flow<MyanmarBookmarkVO>{
        return bookmarkRepo.getMyanmarBookmarkListDB()
    }

}
