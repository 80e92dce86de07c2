/*
 * Room access to stored English and Myanmar article detail wrappers, read by id and upserted. The
 * two save helpers copy each wrapper with newDetailId set from its inner article's id before the
 * REPLACE insert.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper

@Dao
interface ArticleDetailDao {
    // Get article detail
    @Query("SELECT * FROM english_new_detail WHERE id = :id")
    suspend fun engArticleDetailById(id: String): EnglishNewDetailWrapper

    @Query("SELECT * FROM myanmar_new_detail WHERE id = :id")
    suspend fun mmArticleDetailById(id: String): MyanmarNewDetailWrapper

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(data: EnglishNewDetailWrapper): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(data: MyanmarNewDetailWrapper): Long

    // The stored row is keyed by the id of the contained article
    suspend fun saveEngArticleDetail(data: EnglishNewDetailWrapper) {
        // The !! throws NullPointerException when newDetail is null, so nothing is saved.
        save(data.copy(newDetailId = data.newDetail!!.id))
    }

    suspend fun saveMmArticleDetail(data: MyanmarNewDetailWrapper) {
        save(data.copy(newDetailId = data.newDetail!!.id))
    }
}
