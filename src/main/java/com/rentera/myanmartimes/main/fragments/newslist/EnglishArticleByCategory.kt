package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

@Suppress("FunctionName")
internal class EnglishArticleByCategory(
    private val model: NewsListViewModel,
    private val category: String,
    private val page: Int
) {
    @Suppress("SameParameterValue")
    suspend operator fun invoke() {
        // The third argument is true only for an empty selected subcategory. A null selection
        // passes false.
        model.repository.getEnglishArticlesByCategory(
            category,
            page,
            model.selectedSubCategory.value?.isEmpty() ?: false
        )
            .flowOn(Dispatchers.IO)
            .onStart {
                model.viewState.postValue(NewsListViewState.OnLoadingNewsList)
            }
            .catch {
                // This catches failures from upstream and onStart, not ones thrown inside collect.
                // A null message becomes "Unknown Error."
                model.viewState.postValue(NewsListViewState.OnFailedNewsList(it.localizedMessage ?: "Unknown Error."))
            }
            .collect { wrapper: EnglishArticlesByCategoryWrapper ->
                model.apiCalled = true
                // Paging state is recorded on every emission, even when no success state is
                // posted.
                model.totalPage = wrapper.totalPages
                // Results are posted only while a non-empty subcategory is selected.
                if (!model.selectedSubCategory.value.isNullOrEmpty()) {
                    model.viewState.postValue(
                        NewsListViewState.OnSuccessEnglishArticlesNewsList(wrapper.toUiWrapperVO(wrapper))
                    )
                }
            }
    }
}
