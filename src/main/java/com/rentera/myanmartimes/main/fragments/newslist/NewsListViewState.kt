/*
 * Defines the closed set of states a news list screen can be in: loading, idle, a failure carrying
 * a message, and successes that carry English or Myanmar article wrappers, subcategory lists, or
 * bookmark add and remove results.
 */
package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.uivos.EnglishArticleWrapper
import com.rentera.myanmartimes.data.uivos.MyanmarArticleWrapper
import com.rentera.myanmartimes.data.vos.SubcategoryVO

/**
 * Being sealed, a when over these states can be exhaustive without an else branch.
 */
sealed class NewsListViewState {
    object OnLoadingNewsList : NewsListViewState()
    data class OnFailedNewsList(val message: String) : NewsListViewState()
    object OnIdleNewsList : NewsListViewState()
    data class OnSuccessEnglishArticlesNewsList(val data: EnglishArticleWrapper) : NewsListViewState()
    data class OnSuccessMyanmarArticlesNewsList(val data: MyanmarArticleWrapper) : NewsListViewState()
    data class OnSuccessSynchroniseEnglishArticles(val data: EnglishArticleWrapper) : NewsListViewState()
    data class OnSuccessSynchroniseMyanmarArticles(val data: MyanmarArticleWrapper) : NewsListViewState()
    data class OnSuccessEnglishSubCategoriesNewsList(val data: List<SubcategoryVO>) : NewsListViewState()
    data class OnSuccessMyanmarSubCategoriesNewsList(val data: List<SubcategoryVO>) : NewsListViewState()
    /**
     * Bookmark results carry no data, so one shared object serves each.
     */
    object OnSuccessAddBookmarkNewsList : NewsListViewState()
    object OnSuccessRemoveBookmarkNewsList : NewsListViewState()
}
