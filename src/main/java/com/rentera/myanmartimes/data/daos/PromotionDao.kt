/*
 * Stores promotions in the promotions table with replace-on-conflict inserts, one or many at a
 * time, and marks single rows as read by id.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.rentera.myanmartimes.data.vos.PromotionVO

@Dao
interface PromotionDao {
    @Insert(onConflict = REPLACE)
    suspend fun save(data: PromotionVO): Long

    @Query("SELECT DISTINCT * FROM promotions")
    suspend fun get(): List<PromotionVO>

    /**
     * Not suspend, so it blocks the calling thread while all rows are removed.
     */
    @Query("DELETE FROM promotions")
    fun delete()

    @Insert(onConflict = REPLACE)
    suspend fun save(data: List<PromotionVO>): List<Long>

    @Insert(onConflict = REPLACE)
    suspend fun saveAll(data: List<PromotionVO>)

    @Query("UPDATE 'promotions' SET is_read = :isRead WHERE id = :id")
    suspend fun update(id: String, isRead: Boolean = true)
}
