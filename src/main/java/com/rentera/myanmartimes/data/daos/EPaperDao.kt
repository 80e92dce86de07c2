/*
 * Room storage for e-paper entries per language, where updateEPapersDatabase swaps one language's
 * rows for a new list as a single transaction.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rentera.myanmartimes.data.vos.EPaperVO

@Dao
interface EPaperDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAllEPapers(list: List<EPaperVO>): List<Long>

    @Query("SELECT * FROM epaper WHERE language = :language")
    suspend fun getAllEPapers(language: String): List<EPaperVO>?

    @Query("DELETE FROM epaper WHERE language = :language")
    suspend fun dropAllEpapers(language: String)

    @Transaction
    suspend fun updateEPapersDatabase(list: List<EPaperVO>, language: String): List<Long> {
        // Clearing the language first keeps entries that are missing from the new list from
        // surviving; returns the new row ids.
        dropAllEpapers(language)
        return saveAllEPapers(list)
    }

}
