/*
 * Keeps Myanmar and English home articles in two Room tables, each readable once or as a Flow that
 * re-emits when its table changes. A refresh clears a table and inserts the new wrapper inside one
 * transaction. A bookmark toggle reads the first stored wrapper, rewrites the matching item in its
 * news list and writes the wrapper back through the REPLACE insert.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import com.rentera.myanmartimes.data.vos.EnglishHomeArticleWrapper
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticleWrapper
import kotlinx.coroutines.flow.Flow

@Dao
interface HomeArticleDao {

    // Myanmar
    @Transaction
    suspend fun deleteAndSaveMyanmarHomeArticles(data: MyanmarHomeArticleWrapper) {
        // Because the delete and insert share one transaction, the table ends up holding only the
        // new wrapper, and Flow collectors are notified after the commit rather than seeing the
        // empty table in between.
        deleteMyanmarHomeArticles()
        saveMyanmarHomeArticles(data)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveMyanmarHomeArticles(data: MyanmarHomeArticleWrapper)

    @Query("SELECT * FROM myanmar_articles")
    fun myanmarHomeArticlesFlow() : Flow<List<MyanmarHomeArticleWrapper>>

    @Query("SELECT * FROM myanmar_articles")
    suspend fun getMyanmarHomeArticles() : List<MyanmarHomeArticleWrapper>

    @Query("DELETE FROM myanmar_articles")
    suspend fun deleteMyanmarHomeArticles() : Int

    @Transaction
    suspend fun myanmarArticleBookmark(id: String, bookmarked : Boolean) {
        // first() throws NoSuchElementException when the table is empty, so call this only after a
        // refresh has stored a wrapper; any rows after the first are ignored.
        val articles = getMyanmarHomeArticles().first()
        // A null news list stays null; with items a and b and id b, only b takes the new flag.
        val updatedArticles = articles.news?.map {
            if (it.id == id)
                it.copy(bookmarked = bookmarked)
            else
                it
        }
        val updatedArticlesData = articles.copy(news = updatedArticles)
        // copy keeps every other field, including the key, so REPLACE overwrites the same row.
        saveMyanmarHomeArticles(updatedArticlesData)
    }

    // English
    @Transaction
    suspend fun deleteAndSaveEnglishHomeArticles(data: EnglishHomeArticleWrapper) {
        deleteEnglishHomeArticles()
        saveEnglishHomeArticles(data)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEnglishHomeArticles(data: EnglishHomeArticleWrapper)

    @Query("SELECT * FROM english_articles")
    fun englishHomeArticlesFlow() : Flow<List<EnglishHomeArticleWrapper>>

    @Query("SELECT * FROM english_articles")
    suspend fun getEnglishHomeArticles() : List<EnglishHomeArticleWrapper>

    @Query("DELETE FROM english_articles")
    suspend fun deleteEnglishHomeArticles() : Int

    @Transaction
    suspend fun englishArticleBookmark(id: String, bookmarked : Boolean) {
        // Same rule as the Myanmar version: an empty table throws here.
        val articles = getEnglishHomeArticles().first()
        val updatedArticles = articles.news?.map {
            if (it.id == id)
                it.copy(bookmarked = bookmarked)
            else
                it
        }
        val updatedArticlesData = articles.copy(news = updatedArticles)
        saveEnglishHomeArticles(updatedArticlesData)
    }
}
