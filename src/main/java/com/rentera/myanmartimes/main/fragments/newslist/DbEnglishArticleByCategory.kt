/*
 * Streams the repository's English articles for one category into the view model's view state: a
 * success state for each emission, or a failure state if the source flow throws.
 */
package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

suspend fun NewsListViewModel.dbEnglishArticleByCategory(category: String) {
    repository.dbEnglishArticlesByCategory(category)
        .flowOn(Dispatchers.IO)
        .catch {
            // Catches only upstream errors, and the flow then ends, so no further success states
            // follow.
            viewState.postValue(NewsListViewState.OnFailedNewsList(it.localizedMessage))
        }
        .collect {
            viewState.postValue(NewsListViewState.OnSuccessSynchroniseEnglishArticles(
                EnglishArticlesByCategoryWrapper().toUiWrapperVO(
                    EnglishArticlesByCategoryWrapper(it)
                )
            ))
        }
}
