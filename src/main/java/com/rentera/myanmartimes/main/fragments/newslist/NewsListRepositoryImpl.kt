/*
 * Loads news articles by category in English and Myanmar variants from the API, caches them in the
 * local database, and falls back to the cached rows when the request fails with a
 * NetworkException. Each fetch flow does its network and database work inside an IO block and then
 * emits exactly one wrapper. When saving, page 1 replaces the category's cached rows and later
 * pages append to them. Subcategory lookups go to the main repository, bookmark toggling goes to
 * the bookmark repository, and bookmark reads go straight to the bookmark DAO.
 */
package com.rentera.myanmartimes.main.fragments.newslist

import android.util.Log
import com.rentera.myanmartimes.bookmark.NewBookmarkRepositoryImpl
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryResponse
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.main.MainRepositoryImpl
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.getUUid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

class NewsListRepositoryImpl(
    private val mainRepo: MainRepositoryImpl,
    private val bookmarkRepo: NewBookmarkRepositoryImpl,
    private val api: NewsListApi,
    private val db: AppDatabase
) : NewsListRepository {

    /**
     * Passes the fixed language key "english" to mainRepo; the Myanmar variant below passes
     * "myanmar".
     */
    override suspend fun getPersistedEnglishSubCategory(): Flow<List<SubcategoryVO>> =
        mainRepo.getPersistedSubcategoryByLanguage("english")

    override suspend fun getPersistedMyanmarSubCategory(): Flow<List<SubcategoryVO>> =
        mainRepo.getPersistedSubcategoryByLanguage("myanmar")

    /**
     * Emits the API page when the request succeeds and the cached list for the category when it
     * fails with a NetworkException; with save false nothing is written to the database.
     */
    override suspend fun getEnglishArticlesByCategory(
        category: String,
        page : Int,
        save : Boolean
    ): Flow<EnglishArticlesByCategoryWrapper> = flow {

        // The stored user's id is sent with the category and page, so the API request is made for
        // that user.
        val userId = PaperUtils.readUserVO().id
        var response : EnglishArticlesByCategoryResponse? = null
        withContext(Dispatchers.IO){
            try {
                response = api.englishArticlesByCategory(category, userId, page)
                if(save){
                    // Each doc is tagged with the requested category and given a new realId from
                    // getUUid on every save, so cached rows can later be found, or deleted, by
                    // that category.
                    val persistData = (response as EnglishArticlesByCategoryResponse).data.docs.map {
                        it.copy(
                            mainCategory = category,
                            realId = getUUid()
                        )
                    }
                    // A page-1 load deletes the category's old rows before saving the new ones, so
                    // a refresh drops stale articles; for example, page 2 only appends its docs to
                    // what page 1 stored.
                    if (page == 1) {
                        db.articleDao()
                            .deleteAndSaveEnglishArticleByCategory(category, persistData)
                    }
                    else{
                        db.articleDao().saveEnglishArticle(persistData)
                    }
                }
            }catch (e : Exception){
                // On a network error the cached articles are emitted below, outside the IO context
                if(e !is NetworkException)
                    // Any failure other than a network error reaches the collector as an
                    // AppException, with an empty message when the original exception has none.
                    throw AppException(e.localizedMessage ?: "")
            }
        }

        // Emission happens after withContext returns, because a flow builder may not emit from
        // another context. A null response therefore means the request failed with a network
        // error, and the cached docs are used instead, or an empty list when the DAO returns null.
        emit(
            response?.data
                ?: EnglishArticlesByCategoryWrapper(
                    docs = db.articleDao().englishArticleByCategory(category) ?: listOf()
                )
        )
    }

    /**
     * Follows the same fetch, save and fallback steps as the English method, with the Myanmar API
     * call and DAO methods.
     */
    override suspend fun getMyanmarArticlesByCategory(
        category: String,
        page : Int,
        save : Boolean
    ): Flow<MyanmarArticlesByCategoryWrapper> = flow {
        val userId = PaperUtils.readUserVO().id
        var response : MyanmarArticlesByCategoryResponse? = null
        withContext(Dispatchers.IO){
            try {
                response = api.myanmarArticlesByCategory(category, userId, page)
                if(save){
                    // Logs the category and the ids of the fetched docs before they are tagged and
                    // saved.
                    Log.d("MYANMAR_ARTICLES", "$category, ${(response as MyanmarArticlesByCategoryResponse).data.docs.map { it.id }}")
                    val persistData = (response as MyanmarArticlesByCategoryResponse).data.docs.map {
                        it.copy(
                            mainCategory = category,
                            realId = getUUid()
                        )
                    }
                    if (page == 1) {
                        db.articleDao()
                            .deleteAndSaveMyanmarArticleByCategory(category, persistData)
                    }
                    else{
                        db.articleDao().saveMyanmarArticle(persistData)
                    }
                }
            }catch (e : Exception){
                // On a network error the cached articles are emitted below, outside the IO context
                if(e !is NetworkException)
                    throw AppException(e.localizedMessage ?: "")
            }
        }

        emit(
            response?.data
                ?: MyanmarArticlesByCategoryWrapper(db.articleDao().myanmarArticleByCategory(category) ?: listOf())
        )
    }

    /**
     * Returns the DAO flow for the category directly, with no network call.
     */
    override fun englishArticlesByCategoryFlow(category: String): Flow<List<DbEnglishArticleVO>> =
        db.articleDao().englishArticleByCategoryFlow(category)

    override fun myanmarArticlesByCategoryFlow(category: String): Flow<List<DbMyanmarArticleVO>> =
        db.articleDao().myanmarArticleByCategoryFlow(category)

    /**
     * A failed query is logged and leaves result empty, so each collection still receives exactly
     * one list, even when the database throws.
     */
    override suspend fun dbEnglishArticlesByCategory(category: String): Flow<List<DbEnglishArticleVO>> =
        channelFlow {
            var result = emptyList<DbEnglishArticleVO>()
            withContext(Dispatchers.IO) {
                try {
                    result = db.articleDao().englishArticleByCategory(category) ?: emptyList()
                } catch (e: Exception) {
                    Log.e("ENGLISH_ARTICLES", "DB $category query failed", e)
                }
            }
            // send is called after the IO block, in the channelFlow's own scope.
            send(result)
        }

    override suspend fun dbMyanmarArticlesByCategory(category: String): Flow<List<DbMyanmarArticleVO>> =
        channelFlow {
            var result = emptyList<DbMyanmarArticleVO>()
            withContext(Dispatchers.IO) {
                try {
                    result = db.articleDao().myanmarArticleByCategory(category) ?: emptyList()
                    // Logs the ids read from the cache for the category.
                    Log.d("MYANMAR_ARTICLES", "DB $category, ${result.map { it.id }}")
                } catch (e: Exception) {
                    Log.e("MYANMAR_ARTICLES", "DB $category query failed", e)
                }
            }
            send(result)
        }

    suspend fun dbEnglishBookmark(): Flow<List<EnglishArticleVO>> = flow {
        emit(
            run {
                // Only the docs of the first item from getEnglishBookmarks are mapped, and each
                // doc is converted to its UI form through toUiVo.
                db.newBookmarkDao().getEnglishBookmarks().first().docs.map {
                    it.toUiVo(it)
                }
            }
        )
    }

    suspend fun dbMyanmarBookmark(): Flow<List<MyanmarArticleVO>> = flow {
        emit(
            run {
                // Uses the same first-item rule as the English bookmarks, reading from
                // getMyanmarBookmarks instead.
                db.newBookmarkDao().getMyanmarBookmarks().first().docs.map { it.toUiVo(it) }
            }
        )
    }

    /**
     * The stored app language picks the bookmark operation: "en" uses the English one, and any
     * other value uses the Myanmar one. Both receive the current user's id and the article.
     */
    suspend fun bookmark(
        article: ArticleVO
    ): Flow<Any?> =
        if (PaperUtils.readAppLanguage() == "en") {
            bookmarkRepo.operateEnglishBookmark(
                PaperUtils.readUserVO().id,
                article
            )
        }
        else {
            bookmarkRepo.operateMyanmarBookmark(
                PaperUtils.readUserVO().id,
                article
            )
        }
}
