package com.rentera.myanmartimes.main.fragments.newslist

internal class MyanmarArticleByCategoryOnStart(private val model: NewsListViewModel) {
    suspend operator fun invoke() {
        // postValue can be called off the main thread; observers get the loading state later, on
        // the main thread.
        model.viewState.postValue(NewsListViewState.OnLoadingNewsList)
    }
}
