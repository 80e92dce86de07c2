/*
 * Room access to contact_us: read every row, upsert one row and get its row id, or clear the table
 * with a blocking, non-suspending delete.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rentera.myanmartimes.data.api.responses.ContactUs

@Dao
interface ContactDao {
    @Query("SELECT * FROM contact_us")
    suspend fun get(): List<ContactUs>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(data: ContactUs): Long

    @Query("DELETE FROM contact_us")
    fun delete()
}
