/*
 * Room access to help_and_support: read all rows (possibly null), upsert a list with REPLACE, or
 * clear the table through a blocking, non-suspending delete.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rentera.myanmartimes.data.vos.HelpAndSupportVO

@Dao
interface HelpAndSupportDao {
    @Query("SELECT * FROM help_and_support")
    suspend fun get(): List<HelpAndSupportVO>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(data: List<HelpAndSupportVO>)

    @Query("DELETE FROM help_and_support")
    fun delete()

}
