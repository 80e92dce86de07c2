package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.vos.SubcategoryVO
import kotlinx.coroutines.flow.FlowCollector

class DbMyanmarSubCategoriesByCategoryCollector(private val viewModel: NewsListViewModel, private val categoryId: String): FlowCollector<List<SubcategoryVO>>{

    /**
     * Every emission is filtered to categoryId. When nothing matches, an empty list is still
     * posted.
     */
    override suspend fun emit(value: List<SubcategoryVO>) {
        viewModel.viewState.postValue(
            NewsListViewState.OnSuccessMyanmarSubCategoriesNewsList(
                value.filter { it.categoryId == categoryId }
            ))
    }
}
