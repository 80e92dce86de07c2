/*
 * Room access to the bookmarks table and to the bookmarked rows of the two article tables.
 * Bookmark status lives as an isBookmarked flag on article rows. The bookmarks table stores
 * article lists in columns that the update methods overwrite for the row matching a fixed default
 * id. refreshBookmark clears every bookmark row before inserting one.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.data.vos.BookmarkVO

@Dao
interface BookmarkDao {
    //Get bookmark
    @Query("Select * from bookmarks")
    suspend fun getBookmarks(): List<BookmarkVO>

    //Save bookmark
    @Insert(entity = BookmarkVO::class,
        onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBookmarks(data: BookmarkVO): Long

    //Delete bookmark
    @Query("DELETE FROM bookmarks")
    suspend fun delete()

    /**
     * Maps article rows to the UI EnglishArticleVO. isBookmarked = 1 matches true because Room
     * stores Booleans as integers.
     */
    @Query("SELECT * FROM english_articles WHERE isBookmarked = 1")
    suspend fun getBookmarkEnglishArticles(): List<EnglishArticleVO>

    @Query("SELECT * FROM myanmar_articles WHERE isBookmarked = 1")
    suspend fun getBookmarkMyanmarArticles(): List<MyanmarArticleVO>

    // Get english article by id from bookmark
    @Query("SELECT * FROM english_articles WHERE id = :articleId AND isBookmarked = 1")
    suspend fun getEnglishBookMarkById(articleId: String): EnglishArticleVO?

    // Get myanmar article by id from bookmark
    @Query("SELECT * FROM myanmar_articles WHERE id = :articleId AND isBookmarked = 1")
    suspend fun getMyanmarBookMarkById(articleId: String): MyanmarArticleVO?

    //Update bookmarked english articles
    @Query("UPDATE bookmarks SET englishArticles = :englishArticles WHERE id = :id")
    suspend fun updateBookmarkEnglishArticles(
        englishArticles: List<EnglishArticleVO>,
        id: String = "7a1a8731-d4ce-4831-8ac2-155ae3806945"
    ): Int

    //Update bookmarked myanmar articles
    @Query("UPDATE bookmarks SET myanmarArticles = :myanmarArticles WHERE id = :id")
    suspend fun updateBookmarkMyanmarArticles(
        myanmarArticles: List<MyanmarArticleVO>,
        id: String = "7a1a8731-d4ce-4831-8ac2-155ae3806945"
    ): Int

    /**
     * Does nothing when no row has that articleId.
     */
    @Query("DELETE FROM bookmarks WHERE articleId = :articleId")
    suspend fun deleteByArticleId(articleId: String)

    suspend fun refreshBookmark(data: BookmarkVO): Long {
        // Clearing first leaves only the new row; without it, rows with other keys would remain.
        delete()
        return saveBookmarks(data)
    }
}
