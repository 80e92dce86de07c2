/*
 * Room storage for FAQ rows grouped by language; refreshFAQ replaces one language's set inside a
 * transaction, so the delete and the insert commit together.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rentera.myanmartimes.data.vos.FaqVO

@Dao
interface FaqDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveFAQs(faqs: List<FaqVO>):List<Long>

    @Query("SELECT * FROM faqs WHERE language = :language")
    suspend fun getFaqs(language: String):List<FaqVO>?

    @Query("DELETE FROM faqs WHERE language = :language")
    suspend fun delete(language: String)

    @Transaction
    suspend fun refreshFAQ(faqs: List<FaqVO>, language: String)
    {
        // Other languages' FAQs stay untouched, and the row ids returned by the insert are
        // discarded.
        delete(language)
        saveFAQs(faqs)
    }
}
