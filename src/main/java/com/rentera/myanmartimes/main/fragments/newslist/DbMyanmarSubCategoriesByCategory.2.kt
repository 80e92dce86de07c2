/*
 * Loads persisted Myanmar subcategories from the model's repository and hands them to a collector
 * that receives this object, so it can reach model and categoryId.
 */
package com.rentera.myanmartimes.main.fragments.newslist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

@Suppress("FunctionName")
internal class DbMyanmarSubCategoriesByCategory(
    val model: NewsListViewModel,
    val categoryId: String
) {
    @Suppress("SameParameterValue")
    suspend operator fun invoke() {
        // catch sits before collect, so it handles failures from the query running on the IO
        // dispatcher but not exceptions thrown inside the collector.
        model.repository.getPersistedMyanmarSubCategory()
            .flowOn(Dispatchers.IO)
            .catch(
                dbMyanmarSubCategoriesErrorHandler()
            )
            .collect(
                DbMyanmarSubCategoriesCollector(this)
            )
    }
}
