/*
 * Contract for news list data in English and Myanmar variants: suspend calls fetch a category page
 * as a flow of response wrappers, others expose flows of stored article rows, and two return
 * persisted subcategory lists.
 */
package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import kotlinx.coroutines.flow.Flow

interface NewsListRepository {
    /**
     * page defaults to 1 and save to false, so a bare call asks for the first page.
     */
    suspend fun getEnglishArticlesByCategory(
        category: String,
        page: Int = 1,
        save: Boolean = false,
    ) : Flow<EnglishArticlesByCategoryWrapper>

    /**
     * Not suspending, unlike dbEnglishArticlesByCategory, so the flow can be obtained outside a
     * coroutine and collected later.
     */
    fun englishArticlesByCategoryFlow(
        category: String,
    ) : Flow<List<DbEnglishArticleVO>>

    suspend fun dbEnglishArticlesByCategory(
        category: String,
    ) : Flow<List<DbEnglishArticleVO>>

    suspend fun getMyanmarArticlesByCategory(
        category: String,
        page: Int = 1,
        save: Boolean = false,
    ) : Flow<MyanmarArticlesByCategoryWrapper>

    fun myanmarArticlesByCategoryFlow(
        category: String,
    ) : Flow<List<DbMyanmarArticleVO>>

    suspend fun dbMyanmarArticlesByCategory(
        category: String,
    ) : Flow<List<DbMyanmarArticleVO>>

    suspend fun getPersistedMyanmarSubCategory() : Flow<List<SubcategoryVO>>

    suspend fun getPersistedEnglishSubCategory() : Flow<List<SubcategoryVO>>

}
