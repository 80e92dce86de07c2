/*
 * Lists, as a sealed hierarchy, the states an author view can receive: loading, failure with a
 * message, English or Myanmar article results, and a bookmark added or removed for one ArticleVO.
 */
package com.rentera.myanmartimes.author

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByAuthorWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarArticleByAuthorWrapper
import com.rentera.myanmartimes.data.uivos.ArticleVO

sealed class AuthorViewState {
    /**
     * A single object, since loading carries no data.
     */
    object OnLoadingAuthor : AuthorViewState()
    data class OnFailedAuthor(val message: String) : AuthorViewState()
    data class OnSuccessEnglishAuthorArticles(val data: EnglishArticlesByAuthorWrapper) :
        AuthorViewState()

    data class OnSuccessMyanmarAuthorArticles(val data: MyanmarArticleByAuthorWrapper) :
        AuthorViewState()

    data class OnSuccessAddBookmarkAuthor(val articleVO: ArticleVO) :
        AuthorViewState()

    data class OnSuccessRemoveBookmarkAuthor(val articleVO: ArticleVO) :
        AuthorViewState()
}
