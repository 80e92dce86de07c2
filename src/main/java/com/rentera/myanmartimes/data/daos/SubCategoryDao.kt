/*
 * Caches subcategories in sub_category per language. A refresh clears only the given language
 * before inserting, and the per-language reads come back sorted by id.
 * getPersistedSubcategoryByLanguage reads the separate subcategory table.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import com.rentera.myanmartimes.data.vos.SubcategoryVO

@Dao
interface SubCategoryDao {
    @Query("SELECT DISTINCT * FROM sub_category")
    suspend fun getSubCategories(): MutableList<SubcategoryVO>

    @Insert(onConflict = REPLACE)
    suspend fun saveSubCategory(data: List<SubcategoryVO>): MutableList<Long>

    @Query("DELETE FROM sub_category WHERE language=:language")
    suspend fun deleteSubCategory(language: String)

    /**
     * Delete and insert share one transaction. The list is not checked against language, so every
     * row is saved whatever language it carries; returns the new row ids.
     */
    @Transaction
    suspend fun refreshSubCategory(data: MutableList<SubcategoryVO>, language: String): MutableList<Long> {
        deleteSubCategory(language)
        return saveSubCategory(data)
    }

    @Query("SELECT DISTINCT * FROM sub_category WHERE language = :language ORDER BY id ASC")
    suspend fun getSubCategoryByLanguage(language: String): List<SubcategoryVO>

    @Query("SELECT DISTINCT * FROM subcategory WHERE language = :language ORDER BY id ASC")
    suspend fun getPersistedSubcategoryByLanguage(language: String): List<SubcategoryVO>
}
