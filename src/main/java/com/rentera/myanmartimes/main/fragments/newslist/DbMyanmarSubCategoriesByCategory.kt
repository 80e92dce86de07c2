package com.rentera.myanmartimes.main.fragments.newslist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun NewsListViewModel.dbMyanmarSubCategoriesByCategory(categoryId: String) {
    repository.getPersistedMyanmarSubCategory()
        .flowOn(Dispatchers.IO)
        .catch { dbMyanmarSubCategoriesByCategoryError(it) }
        .collect(DbMyanmarSubCategoriesByCategoryCollector(this, categoryId))
}
