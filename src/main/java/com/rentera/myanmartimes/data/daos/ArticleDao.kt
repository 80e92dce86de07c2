/*
 * Room access to the English and Myanmar article tables, which share the same query shapes:
 * one-shot and Flow reads by category, upserts, deletes by category, and bookmark flag updates.
 * The two delete-and-save methods chain a category delete with a bulk insert inside one
 * transaction, so a refresh replaces a whole category at once and readers never see it half
 * replaced.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import kotlinx.coroutines.flow.Flow

@Dao
interface ArticleDao {
    // Get articles
    @Query("SELECT * FROM english_articles WHERE category = :category")
    suspend fun englishArticleByCategory(category: String): List<DbEnglishArticleVO>

    /**
     * The Flow emits the category list again each time the table changes, unlike the suspend
     * variant, which reads once.
     */
    @Query("SELECT * FROM english_articles WHERE category = :category")
    fun englishArticleByCategoryFlow(category: String): Flow<List<DbEnglishArticleVO>>

    @Query("SELECT * FROM myanmar_articles WHERE category = :category")
    suspend fun myanmarArticleByCategory(category: String): List<DbMyanmarArticleVO>

    @Query("SELECT * FROM myanmar_articles WHERE category = :category")
    fun myanmarArticleByCategoryFlow(category: String): Flow<List<DbMyanmarArticleVO>>

    // Save articles
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEnglishArticle(data: List<DbEnglishArticleVO>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveMyanmarArticle(data: List<DbMyanmarArticleVO>): List<Long>

    @Query("DELETE FROM english_articles where category = :mainCategory")
    suspend fun deleteEnglishArticle(mainCategory: String)

    @Query("DELETE FROM myanmar_articles where category = :mainCategory")
    suspend fun deleteMyanmarArticle(mainCategory: String)

    @Transaction
    suspend fun deleteAndSaveEnglishArticleByCategory(mainCategory: String, data: List<DbEnglishArticleVO>): List<Long> {
        // Deleting first drops articles missing from the new list, which a plain REPLACE insert
        // would leave in place.
        deleteEnglishArticle(mainCategory)
        return saveEnglishArticle(data)
    }

    @Transaction
    suspend fun deleteAndSaveMyanmarArticleByCategory(mainCategory: String, data: List<DbMyanmarArticleVO>): List<Long> {
        deleteMyanmarArticle(mainCategory)
        return saveMyanmarArticle(data)
    }

    //Bookmark english articles
    @Query("UPDATE english_articles SET isBookmarked = :bookmarked WHERE id = :id")
    suspend fun englishArticleBookmark(id: String, bookmarked: Boolean): Int

    //Bookmark myanmar articles
    @Query("UPDATE myanmar_articles SET isBookmarked = :bookmarked WHERE id = :id")
    suspend fun myanmarArticleBookmark(id: String, bookmarked: Boolean): Int
}
