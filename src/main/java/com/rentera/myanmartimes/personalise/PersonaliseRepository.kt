/*
 * Defines the personalise data contract, where every call is a suspend function returning a Flow:
 * reading a user's saved selections per language, posting new selections per language, and loading
 * locally stored categories by language.
 */
package com.rentera.myanmartimes.personalise

import com.rentera.myanmartimes.data.api.responses.EnglishPersonaliseResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarPersonaliseResponse
import com.rentera.myanmartimes.data.vos.CategoryVO
import kotlinx.coroutines.flow.Flow

interface PersonaliseRepository {
    //personalise get by id
    suspend fun getEnglishPersonalisation(userId: String): Flow<List<String>>
    suspend fun getMyanmarPersonalisation(userId: String): Flow<List<String>>

    //api post()
    suspend fun myanmarPersonalise(
        userId: String,
        categoryId: List<String>
    ): Flow<MyanmarPersonaliseResponse?>

    /**
     * As with the Myanmar post, the emitted response is nullable, so collectors must handle null.
     */
    suspend fun englishPersonalise(userId: String, categoryId: List<String>): Flow<EnglishPersonaliseResponse?>

    //personalise get from database
    suspend fun getPersistedCategoryByLanguage(language: String): Flow<List<CategoryVO>>

}
