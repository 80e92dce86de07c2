package com.rentera.myanmartimes.main.fragments.newslist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

suspend fun NewsListViewModel.dbEnglishSubCategoriesByCategory(categoryId: String){
    // Upstream errors are swallowed, so a failed read posts no state.
    repository.getPersistedEnglishSubCategory()
        .flowOn(Dispatchers.IO)
        .catch {  }
        .collect {
            // Filtered per emission. When nothing matches, an empty list is posted.
            viewState.postValue(NewsListViewState.OnSuccessEnglishSubCategoriesNewsList(it.filter { it.categoryId == categoryId }))
        }
}
