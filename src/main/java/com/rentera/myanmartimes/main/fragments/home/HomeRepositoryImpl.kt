/*
 * Loads the English or Myanmar home screen from the network and stores it in the local database,
 * which the UI watches through DAO flows. Each fetch zips a flow for the paged home list with a
 * flow that zips two single-category strip requests. Every inner flow sends one wrapper: the
 * response data when the message reads success, an empty wrapper otherwise. Any failure becomes an
 * AppException. The zip transform then persists the combined wrapper, replacing stored data on
 * page 1 and merging on later pages. The APIs and the bookmark repository are resolved lazily from
 * Koin.
 */
package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.bookmark.NewBookmarkRepositoryImpl
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import com.rentera.myanmartimes.data.vos.EnglishHomeArticleWrapper
import com.rentera.myanmartimes.data.vos.EnglishHomeArticles
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticleWrapper
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticles
import com.rentera.myanmartimes.main.fragments.newslist.NewsListApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip

import org.koin.java.KoinJavaComponent.inject
import java.util.Locale

class HomeRepositoryImpl(
    private val db: AppDatabase
) : HomeRepository {

    /**
     * Resolved from Koin on first access, so a HomeApi definition must exist before the first
     * fetch runs.
     */
    private val api: HomeApi by inject(HomeApi::class.java)

    private val newListApi: NewsListApi by inject(NewsListApi::class.java)

    private val bookmarkRepo: NewBookmarkRepositoryImpl by inject(NewBookmarkRepositoryImpl::class.java)

    /**
     * Fetches never return data straight to the screen. They write to the database, and collectors
     * of this stream see the result after the zip transform saves it.
     */
    override fun getEnglishHomeArticlesDbFlow() =
        db.homeArticleDao().englishHomeArticlesFlow()

    override fun getMyanmarHomeArticlesDbFlow() =
        db.homeArticleDao().myanmarHomeArticlesFlow()

    /**
     * The returned flow is cold: nothing is requested or saved until it is collected. Zip emits
     * only when both sides emit, and each side sends a single value, so one wrapper comes out. If
     * either side throws, the whole flow fails and nothing is saved. A null page in the response
     * is stored as 1.
     */
    override suspend fun fetchEnglishHome(
        userId: String,
        page: Int,
        categoryIds: List<String>,
        categories: List<String>
    ) = getEnglishHomeArticles(userId, page)
        .zip(
            getEnglishArticlesByCategories(userId, categoryIds, categories),
        ) { newsWrapper, horizontals ->
            EnglishHomeArticleWrapper(
                news = newsWrapper.docs,
                horizontals = horizontals,
                page = newsWrapper.page ?: 1,
                totalPages = newsWrapper.totalPages
            ).also {
                // Page 1 replaces the stored home data. Any later page is merged with it before
                // saving. The flag follows the requested page, not the page the response reports.
                persistEnglishHomeArticles(it, page == 1)
            }
        }

    override suspend fun fetchMyanmarHome(
        userId: String,
        page: Int,
        categoryIds: List<String>,
        categories: List<String>
    ) = getMyanmarHomeArticles(userId, page).zip(
        getMyanmarArticlesByCategories(userId, categoryIds, categories)
    ) { news, horizontals ->
        MyanmarHomeArticleWrapper(
            news = news.docs,
            horizontals = horizontals,
            page = news.page ?: 1,
            totalPages = news.totalPages
        ).also {
            // As in the English fetch, the requested page, not the response's page, decides
            // between replacing and merging.
            persistMyanmarHomeArticles(it, page == 1)
        }
    }

    private suspend fun getEnglishHomeArticles(
        authKey: String,
        page: Int
    ) = channelFlow {
        // send can be called from inside withContext because it is a suspend call on the producer
        // scope. The channel closes once this block returns, which completes the flow after its
        // one value.
        withContext(Dispatchers.IO) {
            try {
                // The first page holds one extra article
                val limit = if (page == 1) 9 else 8
                val response = api.getEnglishHomeArticles(authKey, page, limit)
                // The message is compared case-insensitively. On any other message an empty
                // wrapper is sent so the zip still gets a value and does not hang waiting.
                if (response.message.lowercase() == "success") {
                    send(response.data)
                } else {
                    send(EnglishArticlesByCategoryWrapper())
                }
            } catch (e: Exception) {
                // Network, HTTP and parsing errors all surface as AppException. Only the message
                // is carried over, falling back to "Unknown Error.".
                throw AppException(e.localizedMessage ?: "Unknown Error.")
            }
        }
    }

    /**
     * Emits exactly one wrapper per call or throws AppException.
     */
    private suspend fun getMyanmarHomeArticles(
        authKey: String,
        page: Int
    ) = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                // The first page requests 9 items, later pages 8
                val limit = if (page == 1) 9 else 8
                // Same paging rule as the English home list.
                val response = api.getMyanmarHomeArticles(authKey, page, limit)

                if (response.message.lowercase() == "success") {
                    send(response.data)
                } else {
                    send(MyanmarArticlesByCategoryWrapper())
                }
            } catch (e: Exception) {
                throw AppException(e.localizedMessage ?: "Unknown Error.")
            }
        }
    }

    // Missing ids or titles fall back to two blank entries so both category slots are still requested
    private suspend fun getEnglishArticlesByCategories(
        authKey: String,
        ids: List<String>,
        categories: List<String>
    ) = (if (ids.isEmpty()) listOf("", "") else ids).run {
        // Ids and titles fall back independently. For example, ids ["a","b"] with no titles
        // request both categories but store blank titles. Only indices 0 and 1 are read, and any
        // further entries are ignored.
        val homeCategories = if (categories.isEmpty()) {
            listOf("", "")
        } else categories
        // Inside run, get and this refer to the id list, not the titles. The top strip comes from
        // the first id and the bottom strip from the second, so the result always has two entries
        // in that order.
        getEnglishArticlesByCategory(authKey, get(0)).zip(
            getEnglishArticlesByCategory(
                authKey,
                get(1)
            )
        ) { topWrapper, bottomWrapper ->
            listOf(
                EnglishHomeArticles(
                    categoryId = this[0],
                    category = homeCategories[0],
                    articles = topWrapper.docs
                ),
                EnglishHomeArticles(
                    categoryId = this[1],
                    category = homeCategories[1],
                    articles = bottomWrapper.docs
                )
            )
        }
    }

    private suspend fun getMyanmarArticlesByCategories(
        authKey: String,
        ids: List<String>,
        categories: List<String>
    ) = (if (ids.isEmpty()) listOf("", "") else ids).run {
        // Same independent fallback for titles as in the English version.
        val homeCategories = if (categories.isEmpty()) {
            listOf("", "")
        } else categories
        // Zipping the two requests keeps the Myanmar strips in the same top-then-bottom order as
        // the ids.
        getMyanmarArticlesByCategory(authKey, get(0)).zip(
            getMyanmarArticlesByCategory(
                authKey,
                get(1)
            )
        ) { topWrapper, bottomWrapper ->
            listOf(
                MyanmarHomeArticles(
                    categoryId = this[0],
                    category = homeCategories[0],
                    articles = topWrapper.docs
                ),
                MyanmarHomeArticles(
                    categoryId = this[1],
                    category = homeCategories[1],
                    articles = bottomWrapper.docs
                )
            )
        }
    }

    /**
     * Category strips always request page 1 (five articles), whatever home page is being fetched.
     */
    private suspend fun getEnglishArticlesByCategory(authKey: String, categoryId: String) =
        channelFlow {
            withContext(Dispatchers.IO) {
                try {
                    val res = newListApi.englishArticlesByCategory(categoryId, authKey, limit = 5)
                    // The message is force-unwrapped. A null message throws inside the try and so
                    // reaches the caller as an AppException rather than an empty wrapper.
                    if (res.message!!.lowercase(Locale.getDefault()) == "success") {
                        send(res.data)
                    } else {
                        send(EnglishArticlesByCategoryWrapper())
                    }
                } catch (e: Exception) {
                    throw AppException(e.localizedMessage ?: "Unknown Error.")
                }
            }
        }

    private suspend fun getMyanmarArticlesByCategory(authKey: String, categoryId: String) =
        channelFlow {
            withContext(Dispatchers.IO) {
                try {
                    // The user id argument of the category endpoint receives the auth key passed
                    // down from the fetch.
                    val response = newListApi.myanmarArticlesByCategory(
                        categoryId = categoryId,
                        userId = authKey,
                        limit = 5
                    )
                    if (response.message.lowercase() == "success") {
                        send(response.data)
                    } else {
                        send(MyanmarArticlesByCategoryWrapper())
                    }
                } catch (e: Exception) {
                    throw AppException(e.localizedMessage ?: "Unknown Error.")
                }
            }
        }

    // Unless refreshing, the new page is appended to the stored articles before saving
    private suspend fun persistEnglishHomeArticles(
        articleWrapper: EnglishHomeArticleWrapper,
        refresh: Boolean
    ) = withContext(Dispatchers.IO) {
        // Merging reads the first stored value and builds a new wrapper. Page and totalPages
        // always come from the latest response.
        val articlesWrapper = if (!refresh) {
            val dbArticleWrapper =
                db.homeArticleDao().getEnglishHomeArticles().first()
            EnglishHomeArticleWrapper(
                news = mutableListOf<DbEnglishArticleVO>().apply {
                    addAll(dbArticleWrapper.news ?: emptyList())
                    // Page 1 asks for 9 and later pages for 8, so page 2 starts with page 1's last article.
                    addAll(articleWrapper.news.orEmpty().filter { n -> none { it.id == n.id } })
                },
                horizontals = mutableListOf<EnglishHomeArticles>().apply {
                    // Strips are not deduplicated. Each merged page adds its two strips after the
                    // stored ones, so after page 2 the list holds four.
                    addAll(dbArticleWrapper.horizontals ?: emptyList())
                    addAll(
                        dbArticleWrapper.horizontals?.size ?: 0,
                        articleWrapper.horizontals ?: emptyList()
                    )
                },
                page = articleWrapper.page,
                totalPages = articleWrapper.totalPages
            )
        } else articleWrapper
        // The merged or fresh wrapper replaces what was stored, so the database always holds the
        // whole accumulated home feed.
        db.homeArticleDao().deleteAndSaveEnglishHomeArticles(articlesWrapper)
    }

    /**
     * Unlike the English version, this runs in the caller's context with no switch to the IO
     * dispatcher.
     */
    private suspend fun persistMyanmarHomeArticles(
        articleWrapper: MyanmarHomeArticleWrapper,
        refresh: Boolean
    ) {
        val articlesWrapper = if (!refresh) {
            val dbArticleWrapper =
                db.homeArticleDao().getMyanmarHomeArticles().first()
            MyanmarHomeArticleWrapper(
                news = mutableListOf<DbMyanmarArticleVO>().apply {
                    addAll(dbArticleWrapper.news ?: listOf())
                    // The same dedup rule applies here: a new article is added only if no article
                    // with its id is already in the growing list.
                    addAll(articleWrapper.news.orEmpty().filter { n -> none { it.id == n.id } })
                },
                horizontals = mutableListOf<MyanmarHomeArticles>().apply {
                    addAll(dbArticleWrapper.horizontals ?: listOf())
                    // Appending at the end has the same effect as the English version's insert at
                    // the stored size.
                    addAll(articleWrapper.horizontals ?: listOf())
                },
                page = articleWrapper.page,
                totalPages = articleWrapper.totalPages
            )
        } else articleWrapper
        // This saves the merged feed in place of the stored one, with page and totalPages taken
        // from the latest response.
        db.homeArticleDao().deleteAndSaveMyanmarHomeArticles(articlesWrapper)
    }

    /**
     * Bookmarking is delegated to the bookmark repository, which decides what the operation does
     * for this article.
     */
    override suspend fun bookmarkEnglish(userId: String, articleVo: ArticleVO) =
        bookmarkRepo.operateEnglishBookmark(userId, articleVo)

    override suspend fun bookmarkMyanmar(userId: String, articleVo: ArticleVO) =
        bookmarkRepo.operateMyanmarBookmark(userId, articleVo)
}
