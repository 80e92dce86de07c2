/*
 * Room access to the announcements table: reading every row, upserting one or many announcements,
 * deleting all rows or one by id, and flagging one as read.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rentera.myanmartimes.data.vos.AnnouncementVO

@Dao
interface AnnouncementDao {

    @Query("Select * from announcements")
    suspend fun get() : List<AnnouncementVO>

    /**
     * REPLACE makes a save with an existing key overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(data: AnnouncementVO) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(data: List<AnnouncementVO>) : List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAll(data: List<AnnouncementVO>?)

    @Query("Delete from announcements")
    fun delete()

    @Query("Delete from announcements where id = :id")
    fun delete(id: String)

    /**
     * Returns the number of rows changed, so 0 means no announcement has that id.
     */
    @Query("Update announcements SET isRead = :isRead where id = :id")
    suspend fun update(id: String, isRead: Boolean = true) : Int
}
