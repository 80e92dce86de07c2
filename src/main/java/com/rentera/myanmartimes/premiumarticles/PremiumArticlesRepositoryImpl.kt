/*
 * Serves premium English categories and articles as flows, calling the API on the IO dispatcher
 * and caching the results in one PremiumArticlesVO record in the local database. Categories and
 * articles share that record: each successful fetch copies the cached record, replaces only its
 * own part, then deletes and re-saves it, so each fetch keeps the other's data. On an exception
 * the flows send whatever was cached. Category browsing is never cached, and bookmark writes are
 * handed to the bookmark repository.
 */
package com.rentera.myanmartimes.premiumarticles

import com.rentera.myanmartimes.bookmark.NewBookmarkRepository
import com.rentera.myanmartimes.bookmark.NewBookmarkRepositoryImpl
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryResponse
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.data.vos.PremiumArticlesVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class PremiumArticlesRepositoryImpl : PremiumArticlesRepository {

    /**
     * Both dependencies are resolved lazily through Koin on first access.
     */
    private val api: PremiumArticlesApi by inject(PremiumArticlesApi::class.java)
    private val db: AppDatabase by inject(AppDatabase::class.java)

    override suspend fun getEnglishPremiumCategories(): Flow<List<CategoryVO>> {

        val collection = channelFlow<List<CategoryVO>> {
            withContext(Dispatchers.IO) {
                var dbOld = PremiumArticlesVO()
                try {
                    // The `!= false` test is true when the DAO returns null or an empty list, and
                    // either case falls back to a default record.
                    dbOld = if (db.premiumArticlesDao().englishPremiumArticle()?.isEmpty() != false) {
                        PremiumArticlesVO()
                    } else {
                        db.premiumArticlesDao().englishPremiumArticle()?.first()
                            ?: PremiumArticlesVO()
                    }

                    val apiRsp = api.getEnglishPremiumCategories()
                    // Only a "success" message, in any letter case, leads to a save and a send.
                    // Any other message sends nothing, so the collector gets no value.
                    when (apiRsp.message.toLowerCase()) {
                        "success" -> {
                            // Copying keeps the cached articles, so refreshing categories does not
                            // wipe the article cache.
                            val newDb = dbOld.copy(categories = apiRsp.data.categoryId)
                            db.premiumArticlesDao().deletePremiumArticle()
                            db.premiumArticlesDao().saveEnglishPremiumArticles(newDb)
                            send(apiRsp.data.categoryId)
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    // dbOld is set before the try, so this always has a value: the cached
                    // categories, or the defaults if the read itself failed.
                    send(dbOld.categories)
                }
            }
        }
        return collection
    }

    override suspend fun getEnglishPremiumArticles(
        userId: String,
        page: Int
    ): Flow<EnglishArticlesByCategoryWrapper> {
        val collection = channelFlow {
            // The user id is read from the user stored through PaperUtils.
            val uId = PaperUtils.readUserVO().id
            var dbOld = PremiumArticlesVO()
            withContext(Dispatchers.IO) {
                try {
                    dbOld = if (db.premiumArticlesDao().englishPremiumArticle()?.isEmpty() != false) {
                        PremiumArticlesVO()
                    } else {
                        db.premiumArticlesDao().englishPremiumArticle()?.first()
                            ?: PremiumArticlesVO()
                    }

                    val apiRsp = api.getEnglishPremiumNews(uId, page)
                    when (apiRsp.message.toLowerCase()) {
                        "success" -> {
                            // The old record is already held in dbOld, so deleting it here does
                            // not lose the docs that pagination merges below.
                            db.premiumArticlesDao().deletePremiumArticle()

                            // Page 1 replaces the cached docs. Later pages append to them: 10
                            // cached docs plus a page 2 of 10 gives 20 docs saved and sent. All
                            // other wrapper fields come from the new response.
                            val newDb = dbOld.copy(
                                articles = apiRsp.data.copy(
                                    docs = if (page == 1) {
                                        //first page
                                        apiRsp.data.docs
                                    } else {
                                        //pagination
                                        val articles =
                                            dbOld.articles.docs.toMutableList().apply {
                                                addAll(apiRsp.data.docs)
                                            }

                                        articles
                                    }
                                )
                            )

                            db.premiumArticlesDao().saveEnglishPremiumArticles(newDb)

                            send(newDb.articles)
                        }
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    // Sends the cached wrapper, or an empty default if the database read failed.
                    send(dbOld.articles)
                }
            }
        }
        return collection
    }

    override suspend fun getEnglishArticlesByCategory(
        categoryId: String,
        page: Int
    ): Flow<EnglishArticlesByCategoryWrapper> {

        // Nothing is cached here. Any failure emits an empty wrapper instead of an error.
        return channelFlow {
            val userId = PaperUtils.readUserVO().id
            withContext(Dispatchers.IO) {
                try {
                    val apiRsp: EnglishArticlesByCategoryResponse =
                        api.englishArticlesByCategory(categoryId, userId, page)
                    send(apiRsp.data)
                } catch (cat: Exception) {
                    send(EnglishArticlesByCategoryWrapper())
                }
            }
        }
    }

    override suspend fun dbEnglishPremiumArticles(): Flow<List<DbEnglishArticleVO>> {

        return flow {
            // Only the first cached record is used. An empty list makes first() throw, and the
            // catch turns that into an empty list, as it does for any null along the chain.
            val dbOld = withContext(Dispatchers.IO) {
                try {
                    db.premiumArticlesDao().englishPremiumArticle()?.first()?.articles?.docs
                        ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
            }
            emit(dbOld)
        }
    }

    override suspend fun saveEnglishPremiumArticlesVO(vo: PremiumArticlesVO): Flow<Long> {

        // No exception is caught here, so save failures reach the collector. The emitted Long is
        // the DAO's save result.
        return channelFlow {
            withContext(Dispatchers.IO) {
                val resp = db.premiumArticlesDao().saveEnglishPremiumArticles(vo)
                send(resp)
            }
        }
    }

    override suspend fun dbEnglishBookmark(): Flow<List<EnglishArticleVO>> {

        return flow {
            // With no stored bookmark record, an empty EnglishBookmarkVO gives an empty list.
            // Otherwise each doc is mapped to its UI form.
            val docs = db.newBookmarkDao().getEnglishBookmarks().firstOrNull() ?: EnglishBookmarkVO()
            emit(
                docs.docs.map {
                    it.toUiVo(it)
                }
            )
        }
    }

    /**
     * Looked up by the concrete NewBookmarkRepositoryImpl class and typed as the interface.
     */
    private val bookmarkRepo: NewBookmarkRepository by inject(NewBookmarkRepositoryImpl::class.java)

    override suspend fun englishBookmark(userId: String, article: ArticleVO): Flow<EnglishBookmarkVO> {
        return bookmarkRepo.operateEnglishBookmark(userId, article)
    }

    override suspend fun myanmarBookmark(userId: String, article: ArticleVO): Flow<MyanmarBookmarkVO> {
        return bookmarkRepo.operateMyanmarBookmark(userId, article)
    }
}
