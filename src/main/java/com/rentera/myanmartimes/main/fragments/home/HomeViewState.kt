/*
 * Enumerates the home screen's states: loading, English or Myanmar article results, a failure
 * message, and confirmations that a bookmark was added or removed.
 */
package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.vos.EnglishHomeArticleWrapper
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticleWrapper

/**
 * Being sealed lets a when over these states be exhaustive without an else branch.
 */
sealed class HomeViewState
{
    object OnLoadingHome : HomeViewState()
    data class OnSuccessEnglishHomeArticles(val data : EnglishHomeArticleWrapper) : HomeViewState()
    data class OnSuccessMyanmarHomeArticles(val data : MyanmarHomeArticleWrapper) : HomeViewState()
    data class OnFailedHome(val message : String) : HomeViewState()
    object OnSuccessAddBookMarkHome : HomeViewState()
    object OnSuccessRemoveBookMarkHome : HomeViewState()
}
