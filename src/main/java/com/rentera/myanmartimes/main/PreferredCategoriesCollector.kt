package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.vos.CategoryVO
import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts each emitted list as the personalised categories of one language.
 */
class PreferredCategoriesCollector(
    private val viewModel: MainViewModel,
    private val language: String,
) : FlowCollector<List<CategoryVO>> {

    // An empty preference list falls back to the first five categories of the language
    override suspend fun emit(value: List<CategoryVO>) {
        // Any language other than exactly "english", including case variants, takes the Myanmar
        // branch.
        if (language == "english") {
            val list = if (value.isEmpty()) viewModel.getFirst5EnglishCategories() else value
            viewModel.categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedEnglishCategory(list))
        } else {
            val list = if (value.isEmpty()) viewModel.getFirst5MyanmarCategories() else value
            viewModel.categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedMyanmarCategory(list))
        }
    }
}
