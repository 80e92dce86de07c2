package com.rentera.myanmartimes.main.fragments.newslist

internal class MyanmarArticleByCategoryOnFailure(private val model: NewsListViewModel) {

    suspend operator fun invoke(e: Throwable) {
        // A throwable with no localized message is shown as "Unknown Error."
        model.viewState.postValue(
            NewsListViewState.OnFailedNewsList(
                e.localizedMessage ?: "Unknown Error."
            )
        )
    }
}
