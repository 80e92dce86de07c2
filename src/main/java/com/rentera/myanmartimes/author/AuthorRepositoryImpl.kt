/*
 * Fetches one page of an author's English or Myanmar articles from AuthorApi and passes bookmark
 * operations through to the bookmark repository. Each article method returns a cold flow: nothing
 * is requested until it is collected, and collection then runs the API call on the IO dispatcher
 * and emits exactly one wrapper. Any request failure reaches the collector as an AppException.
 */
package com.rentera.myanmartimes.author

import com.rentera.myanmartimes.bookmark.NewBookmarkRepository
import com.rentera.myanmartimes.bookmark.NewBookmarkRepositoryImpl
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByAuthorResponse
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByAuthorWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarArticleByAuthorWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByAuthorResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.utils.PaperUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

class AuthorRepositoryImpl : AuthorRepository {

    /**
     * Both dependencies come from Koin through lazy delegates, so they are resolved on first use
     * rather than when the repository is constructed.
     */
    private val api: AuthorApi by KoinJavaComponent.inject(AuthorApi::class.java)
    /**
     * The lookup key is the implementation class, not the NewBookmarkRepository interface.
     */
    private val bookmarkRepo: NewBookmarkRepository by KoinJavaComponent.inject(NewBookmarkRepositoryImpl::class.java)

    override suspend fun englishArticlesByAuthor(authorId: String, page: Int): Flow<EnglishArticlesByAuthorWrapper> {
        // The user id is read when this method is called, not when the flow is collected, so a
        // flow collected later still uses this id.
        val userId = PaperUtils.readUserVO().id
        var response: EnglishArticlesByAuthorResponse? = null
        return flow {
            // The request only stores its result here; emit happens after withContext returns
            // because a flow may not emit from a different coroutine context.
            withContext(Dispatchers.IO) {
                try {
                    response = api.getEnglishArticlesByAuthor(authorId, userId, page)
                } catch (e: Exception) {
                    // Every exception becomes an AppException carrying the original message, and
                    // the fallback text is used only when that message is null.
                    if (e is NetworkException) throw AppException(e.localizedMessage ?: "Network Error.")
                    else throw AppException(e.localizedMessage ?: "English Articles By Author API Failed.")
                }
            }
            // A null response or null data emits an empty wrapper instead of failing.
            emit(response?.data ?: EnglishArticlesByAuthorWrapper())
        }
    }

    override suspend fun myanmarArticlesByAuthor(authorId: String, page: Int): Flow<MyanmarArticleByAuthorWrapper> {
        val userId = PaperUtils.readUserVO().id
        var response: MyanmarArticlesByAuthorResponse? = null
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = api.getMyanmarArticlesByAuthor(authorId, userId, page)
                } catch (e: Exception) {
                    if (e is NetworkException) throw AppException(e.localizedMessage ?: "Network Error.")
                    else throw AppException(e.localizedMessage ?: "Myanmar Articles By Author API Failed.")
                }
            }
            emit(response?.data ?: MyanmarArticleByAuthorWrapper())
        }
    }

    /**
     * The bookmark methods return the bookmark repository's flows unchanged and add no error
     * handling.
     */
    override suspend fun englishBookmark(userId: String, article: ArticleVO): Flow<EnglishBookmarkVO> {
        return bookmarkRepo.operateEnglishBookmark(userId, article)
    }

    override suspend fun myanmarBookmark(userId: String, article: ArticleVO): Flow<MyanmarBookmarkVO> {
        return bookmarkRepo.operateMyanmarBookmark(userId, article)
    }

    override suspend fun dbEnglishBookmark(): Flow<EnglishBookmarkVO> {
        return bookmarkRepo.getEnglishBookmarkListDB()
    }

    override suspend fun dbMyanmarBookmark(): Flow<MyanmarBookmarkVO> {
        return bookmarkRepo.getMyanmarBookmarkListDB()
    }
}
