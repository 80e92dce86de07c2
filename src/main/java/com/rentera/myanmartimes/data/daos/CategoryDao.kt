/*
 * Room access to the category table, split by language and keyed on canonicalDesc for lookups and
 * preference flags. Default helpers wrap the queries, turning a null list into an empty one and
 * filtering on status. The two @Transaction methods commit a language-wide delete or reset
 * together with the writes that follow it.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rentera.myanmartimes.data.vos.CategoryVO

@Dao
interface CategoryDao {

    @Query("SELECT * FROM category WHERE language = :language")
    suspend fun getCategoryByLanguage(language: String): List<CategoryVO>?

    suspend fun getCategoriesByLanguageMain(language: String): List<CategoryVO> =
        (getCategoryByLanguage(language) ?: emptyList()).filter {
            // A null query result becomes an empty list, and only rows whose status equals this
            // literal are dropped.
            it.status != "presonalised-subcategory"
        }

    suspend fun getCategoriesByLanguagePersonalise(language: String): List<CategoryVO> =
        (getCategoryByLanguage(language) ?: emptyList()).filter {
            // Excludes a different status literal from the one in the main list, so rows with any
            // other status appear in both lists.
            it.status != "non-personalised"
        }

    @Query("SELECT * FROM category")
    suspend fun getAllCategories(): List<CategoryVO>?

    @Query("SELECT * FROM category WHERE canonicalDesc = :id")
    suspend fun getCategoryById(id: String): CategoryVO?

    suspend fun getCategoryByIds(ids: List<String>): List<CategoryVO?> {
        // Runs one query per id in input order, and an unmatched id adds null, so the result
        // always has ids.size entries.
        val data = ArrayList<CategoryVO?>()
        ids.forEach { id ->
            data.add(getCategoryById(id))
        }
        return data
    }

    @Query("UPDATE category SET isPrefer = :preferred WHERE canonicalDesc = :id")
    suspend fun resetCategory(id: String, preferred: Boolean = false): Int

    /**
     * Same statement as resetCategory, and only the default flag differs; returns 0 when no
     * canonicalDesc matches.
     */
    @Query("UPDATE category SET isPrefer = :preferred WHERE canonicalDesc = :id")
    suspend fun updateCategory(id: String, preferred: Boolean = true): Int

    @Query("SELECT * FROM category WHERE isPrefer = :preferred and language = :language Order by categoryId")
    suspend fun getPreferredCategoryByLanguage(
        preferred: Boolean = true,
        language: String
    ): List<CategoryVO>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveCategory(data: List<CategoryVO>): List<Long>

    @Query("DELETE FROM category WHERE language = :language")
    suspend fun deleteCategory(language: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAll(data: List<CategoryVO>)

    @Query("SELECT * FROM category WHERE language = 'english'")
    suspend fun getEnglishCategory(): List<CategoryVO>

    @Query("SELECT * FROM category WHERE language = 'myanmar'")
    suspend fun getMyanmarCategory(): List<CategoryVO>

    @Query("SELECT * FROM category WHERE language = :language")
    suspend fun getCategoryListByLanguage(language: String): List<CategoryVO>

    @Query("SELECT * FROM category WHERE preferred = :preferred and language = :language Order by id")
    suspend fun getPreferredCategoryListInHome(preferred: Int, language: String): List<CategoryVO>

    @Query("SELECT * FROM category WHERE id IN (:ids)")
    suspend fun getCategoryVOByIds(ids: List<String>): List<CategoryVO>


    @Transaction
    suspend fun refreshCategory(data: List<CategoryVO>, language: String): List<Long> {
        // Deleting first drops rows this language no longer has, and REPLACE then overwrites any
        // clashing key; returns the inserted row ids.
        deleteCategory(language)
        return saveCategory(data)
    }

    @Transaction
    suspend fun updateAndRefreshCategory(data: List<CategoryVO>, language: String) {
        // Clears the flag for every stored row of the language before setting it for each item in
        // data; in the reverse order the reset would undo the new picks.
        val list = getCategoryByLanguage(language)
        list?.forEach {
            resetCategory(it.id, false)
        }
        data.forEach {
            updateCategory(it.id)
        }
    }


}
