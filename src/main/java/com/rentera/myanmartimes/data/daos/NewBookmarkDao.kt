/*
 * Stores Myanmar and English bookmarks in two Room tables. A refresh wipes a table and inserts one
 * VO inside a transaction, so afterwards that table holds just that row.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO

@Dao
interface NewBookmarkDao {

    @Transaction
    suspend fun refreshMyanmarBookmarks(data : MyanmarBookmarkVO) : Long {
        deleteMyanmarBookmarks()
        // Returns the row ID that Room reports for the inserted row.
        return saveMyanmarBookmark(data)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveMyanmarBookmark(data : MyanmarBookmarkVO) : Long

    @Query("SELECT * FROM myanmar_bookmark")
    suspend fun getMyanmarBookmarks() : List<MyanmarBookmarkVO>

    @Query("DELETE FROM myanmar_bookmark")
    suspend fun deleteMyanmarBookmarks()

    @Transaction
    suspend fun refreshEnglishBookmarks(data : EnglishBookmarkVO) : Long {
        // Same order as the Myanmar refresh; without the delete, older bookmark rows would remain
        // beside the new one.
        deleteEnglishBookmarks()
        return saveEnglishBookmark(data)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEnglishBookmark(data : EnglishBookmarkVO) : Long

    @Query("SELECT * FROM english_bookmark")
    suspend fun getEnglishBookmarks() : List<EnglishBookmarkVO>

    @Query("DELETE FROM english_bookmark")
    suspend fun deleteEnglishBookmarks()
}
