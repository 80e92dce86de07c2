/*
 * Keeps a local cache of a user's English and Myanmar bookmark lists in step with a bookmark API,
 * and hands results to callers as flows built from that cache. Each network method calls the API
 * inside the IO dispatcher, writes what came back through the bookmark DAO, then reads the first
 * cached bookmark record and sends it, so callers receive database state rather than the raw
 * response. Adding or removing a bookmark also sets or clears the bookmarked flag on the matching
 * article in the article and home-article tables, and for English in the premium-article table
 * too. When the API call throws, the cached record stands in, and an AppException is raised only
 * when nothing is cached.
 */
package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.utils.dbEnglishArticle
import com.rentera.myanmartimes.utils.dbMyanmarArticle

import com.rentera.myanmartimes.data.exceptions.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.Locale

import org.koin.java.KoinJavaComponent.inject

class NewBookmarkRepositoryImpl : NewBookmarkRepository {

    /**
     * Both dependencies are resolved lazily from Koin on first access, so the class needs no
     * constructor arguments but the Koin graph must be started before any method runs.
     */
    private val api: BookmarkApi by inject(BookmarkApi::class.java)

    private val db: AppDatabase by inject(AppDatabase::class.java)

    /**
     * Page 1 replaces the cache with the response. Later pages append their docs to the docs of
     * the first cached record and save that list together with the response's other fields: cached
     * docs [a, b] plus page 2 docs [c] saves [a, b, c]. A later page with nothing cached is not
     * saved.
     */
    override suspend fun getEnglishBookmarkList(userId: String, page: Int): Flow<EnglishBookmarkVO> =
        channelFlow {
            withContext(Dispatchers.IO) {
                try {
                    val response = api.getEnglishBookmarkList(userId, page)
                    // The status check ignores case, so "Success" and "SUCCESS" both pass. Any
                    // other message writes nothing, and the cache is still read and sent below.
                    if (response.message.lowercase() == "success") {
                        if (page == 1) {
                            db.newBookmarkDao().refreshEnglishBookmarks(response.data)
                        } else {
                            val dbData = db.newBookmarkDao().getEnglishBookmarks()
                            if (dbData.isNotEmpty()) {
                                val allDocs = dbData.first().docs.toMutableList()
                                allDocs.addAll(response.data.docs)
                                db.newBookmarkDao()
                                    .saveEnglishBookmark(response.data.copy(docs = allDocs))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Fall back to the cached bookmarks when the request fails
                    val cached = db.newBookmarkDao().getEnglishBookmarks()
                    if (cached.isEmpty()) {
                        // Without a cache the failure reaches the collector as an AppException
                        // carrying the exception's message, or the fixed text when that message is
                        // null.
                        throw AppException(e.localizedMessage ?: "No Internet Connection.")
                    }
                    // The cached record is sent here, and the same record is read and sent again
                    // by the send after the try block.
                    send(db.newBookmarkDao().getEnglishBookmarks().first())
                }
                // Reading the cache after the request, rather than using the response, means the
                // emitted value includes the page merge above. An empty table yields a default
                // empty record instead of an error.
                val result = if (db.newBookmarkDao().getEnglishBookmarks().isEmpty()) {
                    EnglishBookmarkVO()
                } else {
                    db.newBookmarkDao().getEnglishBookmarks().first()
                }
                send(result)
            }
        }

    /**
     * Works step for step like the English list method. The status check here lowercases with the
     * device's default locale, while the English one uses the locale-independent form.
     */
    override suspend fun getMyanmarBookmarkList(userId: String, page: Int): Flow<MyanmarBookmarkVO> =
            channelFlow {
                withContext(Dispatchers.IO) {
                    try {
                        var response = api.getMyanmarBookmarkList(userId, page)
                        if (response.message.lowercase(Locale.getDefault()) == "success") {
                            if (page == 1) {
                                db.newBookmarkDao().refreshMyanmarBookmarks(response.data)
                            } else {
                                val recentList = db.newBookmarkDao().getMyanmarBookmarks()

                                if (recentList.isNotEmpty()) {
                                    val mergedList = recentList.first().docs.toMutableList()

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
                        if (recentList.isEmpty()) {
                            throw AppException(
                                message = e.localizedMessage ?: "No Internet Connection."
                            )
                        } else send(db.newBookmarkDao().getMyanmarBookmarks().first())

                    }
                    val resultData =
                            if (db.newBookmarkDao().getMyanmarBookmarks().isEmpty()) {
                                MyanmarBookmarkVO()
                            } else {
                                db.newBookmarkDao().getMyanmarBookmarks().first()
                            }
                    send(resultData)
                }
            }

    /**
     * Cache-only read that never calls the API and emits exactly one value, which is an empty
     * record when the table has no rows.
     */
    override suspend fun getMyanmarBookmarkListDB(): Flow<MyanmarBookmarkVO> = channelFlow {
        withContext(Dispatchers.IO) {
            val resultData = db.newBookmarkDao().getMyanmarBookmarks()
            if (resultData.isNullOrEmpty()) {
                send(MyanmarBookmarkVO())
            } else {
                send(db.newBookmarkDao().getMyanmarBookmarks().first())
            }
        }
    }

    /**
     * English counterpart of the cache-only read, with the same single emission and empty-record
     * fallback.
     */
    override suspend fun getEnglishBookmarkListDB(): Flow<EnglishBookmarkVO> = channelFlow {
        withContext(Dispatchers.IO) {
            val result = if (db.newBookmarkDao().getEnglishBookmarks().isNullOrEmpty()) {
                EnglishBookmarkVO()
            } else {
                db.newBookmarkDao().getEnglishBookmarks().first()
            }
            send(result)
        }
    }

    /**
     * Toggles one English bookmark on the server, then mirrors the change locally. Whether it was
     * an add or a removal is taken from the response, not from local state.
     */
    override suspend fun operateEnglishBookmark(userId: String, article: ArticleVO): Flow<EnglishBookmarkVO> =
        channelFlow {
            withContext(Dispatchers.IO) {
                try {
                    val response = api.operateEnglishBookmark(userId, article.id_)
                    if (response.message!!.lowercase() == "success") {
                        // True when the response has no data: the server answers a removal with no data.
                        updateEnglishBookmarkDb(article, !(response.data != null))
                    }
                } catch (e: Exception) {
                    // On failure the first cached record is sent if one exists. Otherwise the
                    // AppException ends the flow before anything is emitted.
                    send(db.newBookmarkDao().getEnglishBookmarks().firstOrNull() ?: throw AppException(e.localizedMessage ?: "No Internet Connection."))
                }
            }
            // This read sits outside the IO block, so it runs in the channelFlow's own coroutine.
            // After a successful toggle it is the updated record the caller receives.
            send(db.newBookmarkDao().getEnglishBookmarks().first())
        }

    /**
     * Myanmar counterpart of the English toggle. Its local update leaves the premium-article table
     * untouched.
     */
    override suspend fun operateMyanmarBookmark(userId: String, article: ArticleVO): Flow<MyanmarBookmarkVO> =
        channelFlow {
            withContext(Dispatchers.IO) {
                try {
                    val response = api.operateMyanmarBookmark(userId, article.id_)
                    if (response.message!!.lowercase() == "success") {
                        updateMyanmarBookmarkDb(article, !(response.data != null))
                    }
                } catch (e: Exception) {
                    send(db.newBookmarkDao().getMyanmarBookmarks().firstOrNull() ?: throw AppException(e.localizedMessage ?: "No Internet Connection."))
                }
            }
            send(db.newBookmarkDao().getMyanmarBookmarks().first())
        }

    /**
     * Rebuilds the whole English docs list and writes it back. A removal keeps only docs whose id
     * differs from the article's and is not empty: [a, "", b] minus a leaves [b]. With no cached
     * record, the else branch adds the article regardless of the remove flag.
     */
    private suspend fun updateEnglishBookmarkDb(article: ArticleVO, remove: Boolean) {
        val dao = db.newBookmarkDao()
        val oldBookmarkList = dao.getEnglishBookmarks()
        val newList = mutableListOf<DbEnglishArticleVO>()
        if (oldBookmarkList.isNotEmpty()) {
            if (remove) {
                oldBookmarkList.first().docs.forEach {
                    if (it.id != article.id_ && it.id.isNotEmpty())
                        newList.add(it)
                }
                removeEnglishBookmarkDb(article.id_, oldBookmarkList.first().copy(docs = newList))
            } else {
                newList.addAll(getAddedEnglishBookmarkList(article, oldBookmarkList.first()))
                addEnglishBookmarkDb(
                    EnglishArticleVO().create(article),
                    oldBookmarkList.first().copy(docs = newList)
                )
            }
        } else {
            newList.addAll(getAddedEnglishBookmarkList(article, EnglishBookmarkVO()))
            addEnglishBookmarkDb(
                EnglishArticleVO().create(article),
                EnglishBookmarkVO(docs = newList)
            )
        }
    }

    /**
     * Copies the cached docs without entries whose id is empty, then appends the article in its DB
     * form with bookmarked set to true: cached [a, ""] plus c gives [a, c]. An id already in the
     * list is appended again.
     */
    private fun getAddedEnglishBookmarkList(article: ArticleVO, oldBookmarkList: EnglishBookmarkVO): MutableList<DbEnglishArticleVO> {
        val list = oldBookmarkList.docs.filter { it.id.isNotEmpty() }
            .toMutableList()

        list.add(dbEnglishArticle(article).copy(bookmarked = true))

        return list
    }

    /**
     * Same rebuild as the English update, applied to the Myanmar record, including the add-only
     * path when nothing is cached.
     */
    private suspend fun updateMyanmarBookmarkDb(article: ArticleVO, remove: Boolean) {
        val dao = db.newBookmarkDao()
        val oldBookmarkList = dao.getMyanmarBookmarks()
        val newList = mutableListOf<DbMyanmarArticleVO>()
        if (oldBookmarkList.isNotEmpty()) {
            if (remove) {
                oldBookmarkList.first().docs.forEach {
                    if (it.id != article.id_ && it.id.isNotEmpty())
                        newList.add(it)
                }
                removeMyanmarBookmarkDb(article.id_, oldBookmarkList.first().copy(docs = newList))
            } else {
                newList.addAll(getAddedMyanmarBookmarkList(article, oldBookmarkList.first()))
                addMyanmarBookmarkDb(
                    MyanmarArticleVO().create(article),
                    oldBookmarkList.first().copy(docs = newList)
                )
            }
        } else {
            newList.addAll(getAddedMyanmarBookmarkList(article, MyanmarBookmarkVO()))
            addMyanmarBookmarkDb(
                MyanmarArticleVO().create(article),
                MyanmarBookmarkVO(docs = newList)
            )
        }
    }

    /**
     * Unlike the English helper, this one keeps docs with empty ids: cached [a, ""] plus c gives
     * [a, "", c].
     */
    private fun getAddedMyanmarBookmarkList(article: ArticleVO, oldBookmarkList: MyanmarBookmarkVO): MutableList<DbMyanmarArticleVO> {
        val list = oldBookmarkList.docs
            .toMutableList()

        list.add(dbMyanmarArticle(article).copy(bookmarked = true))

        return list
    }

    /**
     * Replaces the stored English bookmark record first, then sets the bookmarked flag for the
     * article's id in the article, home-article and premium-article tables. This keeps every
     * cached list that shows the article in agreement with the bookmark cache. Only the id of the
     * converted article is used.
     */
    private suspend fun addEnglishBookmarkDb(article: EnglishArticleVO, bookmarkVO: EnglishBookmarkVO) {
        db.newBookmarkDao().refreshEnglishBookmarks(bookmarkVO)
        db.articleDao().englishArticleBookmark(article.id, true)
        db.homeArticleDao().englishArticleBookmark(article.id, true)
        db.premiumArticlesDao().englishPremiumArticleBookmark(article.id, true)
    }

    /**
     * Same two-step write as the English add, without the premium-article table.
     */
    private suspend fun addMyanmarBookmarkDb(article: MyanmarArticleVO, bookmarkVO: MyanmarBookmarkVO) {
        db.newBookmarkDao().refreshMyanmarBookmarks(bookmarkVO)
        db.articleDao().myanmarArticleBookmark(article.id, true)
        db.homeArticleDao().myanmarArticleBookmark(article.id, true)
    }

    /**
     * Reverse of the English add: it stores the filtered record, then clears the flag for the id
     * in the same three tables.
     */
    private suspend fun removeEnglishBookmarkDb(articleId: String, bookmarkVO: EnglishBookmarkVO) {
        db.newBookmarkDao().refreshEnglishBookmarks(bookmarkVO)
        db.articleDao().englishArticleBookmark(articleId, false)
        db.homeArticleDao().englishArticleBookmark(articleId, false)
        db.premiumArticlesDao().englishPremiumArticleBookmark(articleId, false)
    }

    /**
     * Reverse of the Myanmar add: it stores the filtered record and clears the flag in the article
     * and home-article tables.
     */
    private suspend fun removeMyanmarBookmarkDb(articleId: String, bookmarkVO: MyanmarBookmarkVO) {
        db.newBookmarkDao().refreshMyanmarBookmarks(bookmarkVO)
        db.articleDao().myanmarArticleBookmark(articleId, false)
        db.homeArticleDao().myanmarArticleBookmark(articleId, false)
    }
}
