/*
 * Keeps English premium articles as one row, id 1, whose articles field wraps a list of docs.
 * Appends and bookmark toggles each load that row, change its docs list and write the row back.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.PremiumArticlesVO

@Dao
interface PremiumArticlesDao {
    @Query("SELECT DISTINCT * from premium_article WHERE id = 1")
    suspend fun englishPremiumArticle(): List<PremiumArticlesVO>

    @Query("DELETE FROM 'premium_article'")
    suspend fun deletePremiumArticle()

    /**
     * Returns the number of rows changed, which is 0 when no row has the given id.
     */
    @Query("UPDATE 'premium_article' SET articles = :articles WHERE id = :id")
    suspend fun update(id: Int, articles: EnglishArticlesByCategoryWrapper): Int


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEnglishPremiumArticles(data: PremiumArticlesVO): Long
    @Transaction
    suspend fun appendEnglishPremiumArticles(articles: List<DbEnglishArticleVO>): Int {
        // Needs an existing row 1: first() throws NoSuchElementException on an empty result.
        val englishPremiumArticle = this.englishPremiumArticle()?.first()
        // Copies the stored docs into a new list so the given articles go after them; 10 stored
        // plus 5 given become 15.
        val englishPremiumArticles: MutableList<DbEnglishArticleVO> = englishPremiumArticle?.articles?.docs?.toMutableList() ?: mutableListOf()
        englishPremiumArticles.addAll(articles)
        return update(1, (englishPremiumArticle?.articles ?: EnglishArticlesByCategoryWrapper()).copy(docs = englishPremiumArticles))
    }

    /**
     * Changes every doc whose id matches, leaves the rest as they are and saves the whole row with
     * REPLACE. When no row is stored it starts from a default PremiumArticlesVO and inserts that.
     */
    @Transaction
    suspend fun englishPremiumArticleBookmark(id: String, bookmarked: Boolean) {
        var articles = if (englishPremiumArticle().isNullOrEmpty()) {
            PremiumArticlesVO()
        } else {
            englishPremiumArticle()?.first() ?: PremiumArticlesVO()
        }
        val newArticles: List<DbEnglishArticleVO> = articles.articles.docs.map { article ->
            if (article.id == id) {
                article.copy(bookmarked = bookmarked)
            } else {
                article
            }
        }
        articles = articles.copy(articles = articles.articles.copy(docs = newArticles))
        saveEnglishPremiumArticles(articles)
    }

}
