/*
 * Reads and writes news notifications kept per language, with inserts that overwrite any row
 * sharing a primary key.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rentera.myanmartimes.data.vos.NewsNotificationVO

@Dao
interface NewsNotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(data : NewsNotificationVO) : Long

    /**
     * Returns one row ID per inserted item, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(data : List<NewsNotificationVO>) : List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAll(data : List<NewsNotificationVO>)

    @Query("SELECT DISTINCT id, * FROM notification WHERE language=:language")
    suspend fun get(language : String) : List<NewsNotificationVO>

    /**
     * Not a suspend function, so it blocks its caller, and Room rejects it on the main thread
     * unless main-thread queries are allowed.
     */
    @Query("DELETE FROM notification WHERE language=:language")
    fun delete(language: String)

    /**
     * Marks a notification as read by default and returns the number of rows changed, which is 0
     * when no notification has that id.
     */
    @Query("UPDATE notification SET isRead = :isRead WHERE id=:id")
    suspend fun update(id : String, isRead : Boolean = true) : Int
}
