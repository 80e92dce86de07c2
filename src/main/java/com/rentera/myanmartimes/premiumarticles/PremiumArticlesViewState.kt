/*
 * Closed set of premium article screen states: loading, idle, failure with a message, and
 * successes for the first load, a page of articles, a synchronised list and bookmark add or
 * remove.
 */
package com.rentera.myanmartimes.premiumarticles

import com.rentera.myanmartimes.data.uivos.EnglishArticleWrapper
import com.rentera.myanmartimes.data.vos.CategoryVO

sealed class PremiumArticlesViewState {

    object OnLoadingPremiumArticles : PremiumArticlesViewState()

    data class OnFailPremiumArticles(val message: String) : PremiumArticlesViewState()

    object OnIdlePremiumArticles : PremiumArticlesViewState()

    /**
     * Holds categories and articles together so the first screen is built from one state.
     */
    data class OnSuccessInitialDataLoad(val categories: List<CategoryVO>, val articles: EnglishArticleWrapper) : PremiumArticlesViewState()

    data class OnSuccessEnglishPremiumArticles(val data: EnglishArticleWrapper) : PremiumArticlesViewState()

    data class OnSuccessSynchroniseEnglishPremiumArticles(val data: EnglishArticleWrapper) : PremiumArticlesViewState()

    object OnSuccessAddBookmarkPremiumArticles : PremiumArticlesViewState()

    object OnSuccessRemoveBookmarkPremiumArticles : PremiumArticlesViewState()
}
