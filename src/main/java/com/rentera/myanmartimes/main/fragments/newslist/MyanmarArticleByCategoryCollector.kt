package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryWrapper
import kotlinx.coroutines.flow.FlowCollector

internal class MyanmarArticleByCategoryCollector(private val model: NewsListViewModel) :
    FlowCollector<MyanmarArticlesByCategoryWrapper> {

    override suspend fun emit(value: MyanmarArticlesByCategoryWrapper) {
        // The called flag and page count update on every emission. Success is posted only for a
        // non-empty selected subcategory.
        model.apiCalled = true
        model.totalPage = value.totalPages
        if (!model.selectedSubCategory.value.isNullOrEmpty()) {
            model.viewState.postValue(
                NewsListViewState.OnSuccessMyanmarArticlesNewsList(value.toUiWrapperVO(value))
            )
        }
    }

}
