package com.rentera.myanmartimes.main.fragments.newslist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class MyanmarArticleByCategoryLoader(
    private val viewModel: NewsListViewModel,
    private val category: String,
    private val page: Int
) {

    suspend fun load() {
        // True when no subcategory is selected; a null value counts the same as an empty one, so
        // false is passed only for a non-empty selection.
        val e = viewModel.selectedSubCategory.value?.isEmpty() != false
        viewModel.repository.getMyanmarArticlesByCategory(category, page, e)
            .flowOn(Dispatchers.IO)
            .onStart {
            }
            .catch { e ->
            }
            .collect { articles ->
            }
    }
}
