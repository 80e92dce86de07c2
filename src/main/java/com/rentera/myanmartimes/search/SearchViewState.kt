/*
 * Models each outcome of a search screen as a closed set of states, so a `when` over
 * SearchViewState can cover every case without an else branch.
 */
package com.rentera.myanmartimes.search

import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleWrapper
import com.rentera.myanmartimes.data.uivos.MyanmarArticleWrapper

sealed class SearchViewState {
    /**
     * Loading carries no data, so one shared instance serves every loading state.
     */
    object OnLoadingSearch : SearchViewState()
    data class OnFailedSearch(
        val message: String
    ) : SearchViewState()

    data class OnSuccessEnglishSearch(
        val data: EnglishArticleWrapper
    ) : SearchViewState()

    data class OnSuccessMyanmarSearch(
        val data: MyanmarArticleWrapper
    ) : SearchViewState()

    data class OnSuccessAddBookmarkSearch(
        val data: ArticleVO
    ) : SearchViewState()

    data class OnSuccessRemoveBookmarkSearch(
        val data: ArticleVO
    ) : SearchViewState()

}
