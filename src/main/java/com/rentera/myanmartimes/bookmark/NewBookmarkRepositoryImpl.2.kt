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

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.koin.java.KoinJavaComponent.inject

class NewBookmarkRepositoryImpl : NewBookmarkRepository {

    /**
     * Both dependencies are resolved from Koin on first access, not at construction.
     */
    private val api: BookmarkApi by inject(BookmarkApi::class.java)

    private val db: AppDatabase by inject(AppDatabase::class.java)

    override suspend fun getEnglishBookmarkList(userId: String, page: Int): Flow<EnglishBookmarkVO?> =
        flow {
            val response = api.getEnglishBookmarkList(userId, page)
            // A non-success status emits null instead of throwing. A success can still emit null
            // when the body is empty.
            if (response.isSuccessful) {
                emit(response.body())
            } else emit(null)
        }

    override suspend fun getMyanmarBookmarkList(userId: String, page: Int): Flow<MyanmarBookmarkVO?> =
        flow {
            val response = api.getMyanmarBookmarkList(userId, page)
            if (response.isSuccessful) {
                emit(response.body())
            } else emit(null)
        }

    override suspend fun getEnglishBookmarkListDB(): Flow<EnglishBookmarkVO?> = flow {
        // Only the first stored row is read. An empty table emits null.
        val item = db.newBookmarkDao().getEnglishBookmarks().firstOrNull()
        emit(item)
    }

    override suspend fun getMyanmarBookmarkListDB(): Flow<MyanmarBookmarkVO?> = flow {
        val item = db.newBookmarkDao().getMyanmarBookmarks().firstOrNull()
        emit(item)
    }

    override suspend fun operateEnglishBookmark(userId: String, article: ArticleVO): Flow<EnglishBookmarkVO?> =
        flow {
            val response = api.operateEnglishBookmark(userId, article)
            if (response.isSuccessful) {
                // A successful response with a null body or removeBookmark not true counts as an
                // add. The local store follows what the server reports, not what was requested.
                updateEnglishBookmarkDb(article, response.body()?.removeBookmark == true)
                emit(response.body())
            } else emit(null)
        }

    override suspend fun operateMyanmarBookmark(userId: String, article: ArticleVO): Flow<MyanmarBookmarkVO?> =
        flow {
            val response = api.operateMyanmarBookmark(userId, article)
            if (response.isSuccessful) {
                updateMyanmarBookmarkDb(article, response.body()?.removeBookmark == true)
                emit(response.body())
            } else emit(null)
        }

    private suspend fun updateEnglishBookmarkDb(article: ArticleVO, remove: Boolean) {
        val dao = db.newBookmarkDao()
        val oldBookmarkList = dao.getEnglishBookmarks()
        val newList = mutableListOf<DbEnglishArticleVO>()
        if (oldBookmarkList.isNotEmpty()) {
            if (remove) {
                oldBookmarkList.first().docs.forEach {
                    // Keeps every entry except the removed article and entries with an empty id.
                    // For example, ids ["a", "", "b"] with "a" removed give ["b"].
                    if (it.id != article.id_ && it.id.isNotEmpty())
                        newList.add(it)
                }
                // Only the first stored bookmark row is rewritten. Any other rows are left
                // untouched.
                removeEnglishBookmarkDb(article.id_, oldBookmarkList.first().copy(docs = newList))
            } else {
                newList.addAll(getAddedEnglishBookmarkList(article, oldBookmarkList.first()))
                addEnglishBookmarkDb(
                    EnglishArticleVO().create(article),
                    oldBookmarkList.first().copy(docs = newList)
                )
            }
        } else {
            // With no stored row, the list is built from an empty EnglishBookmarkVO, so it holds
            // only this article.
            newList.addAll(getAddedEnglishBookmarkList(article, EnglishBookmarkVO()))
            addEnglishBookmarkDb(
                EnglishArticleVO().create(article),
                EnglishBookmarkVO(docs = newList)
            )
        }
    }

    private fun getAddedEnglishBookmarkList(article: ArticleVO, oldBookmarkList: EnglishBookmarkVO): MutableList<DbEnglishArticleVO> {
        // Entries with an empty id are dropped from the old list before the new article is
        // appended.
        val list = oldBookmarkList.docs.filter { it.id.isNotEmpty() }
            .toMutableList()

        // The new entry is appended last and forced to bookmarked = true, whatever flag the
        // article carried.
        list.add(dbEnglishArticle(article).copy(bookmarked = true))

        return list
    }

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

    private fun getAddedMyanmarBookmarkList(article: ArticleVO, oldBookmarkList: MyanmarBookmarkVO): MutableList<DbMyanmarArticleVO> {
        val list = oldBookmarkList.docs
            .toMutableList()

        list.add(dbMyanmarArticle(article).copy(bookmarked = true))

        return list
    }

    private suspend fun addEnglishBookmarkDb(article: EnglishArticleVO, bookmarkVO: EnglishBookmarkVO) {
        // The stored bookmark list is replaced first. Then the article's bookmark flag is set in
        // each article table that caches it.
        db.newBookmarkDao().refreshEnglishBookmarks(bookmarkVO)
        db.articleDao().englishArticleBookmark(article.id, true)
        db.homeArticleDao().englishArticleBookmark(article.id, true)
        db.premiumArticlesDao().englishPremiumArticleBookmark(article.id, true)
    }

    private suspend fun addMyanmarBookmarkDb(article: MyanmarArticleVO, bookmarkVO: MyanmarBookmarkVO) {
        // Myanmar articles are flagged in the article and home tables only.
        db.newBookmarkDao().refreshMyanmarBookmarks(bookmarkVO)
        db.articleDao().myanmarArticleBookmark(article.id, true)
        db.homeArticleDao().myanmarArticleBookmark(article.id, true)
    }

    private suspend fun removeEnglishBookmarkDb(articleId: String, bookmarkVO: EnglishBookmarkVO) {
        db.newBookmarkDao().refreshEnglishBookmarks(bookmarkVO)
        db.articleDao().englishArticleBookmark(articleId, false)
        db.homeArticleDao().englishArticleBookmark(articleId, false)
        db.premiumArticlesDao().englishPremiumArticleBookmark(articleId, false)
    }

    private suspend fun removeMyanmarBookmarkDb(articleId: String, bookmarkVO: MyanmarBookmarkVO) {
        db.newBookmarkDao().refreshMyanmarBookmarks(bookmarkVO)
        db.articleDao().myanmarArticleBookmark(articleId, false)
        db.homeArticleDao().myanmarArticleBookmark(articleId, false)
    }
}
