/*
 * Defines the closed set of states a bookmark screen can receive, in a loading group and an
 * updating group, each with a loading object, a failure carrying a message, and success variants
 * per language. Because the class is sealed, a when over it can be exhaustive, so a new variant
 * must be handled wherever such a when exists.
 */
package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO

sealed class NewBookmarkViewState {

    ///////////////////////
    // Loading Bookmarks //
    ///////////////////////

    object OnLoadingBookmark : NewBookmarkViewState()
    data class OnFailedBookmark(val message: String) : NewBookmarkViewState()
    /**
     * These two successes carry one bookmark value object, while the Db variants below carry lists
     * of article records.
     */
    data class OnSuccessEnglishBookmarkList(val data: EnglishBookmarkVO) : NewBookmarkViewState()
    data class OnSuccessMyanmarBookmarkList(val data: MyanmarBookmarkVO) : NewBookmarkViewState()
    data class OnSuccessDbEnglishBookmarkList(val data: List<DbEnglishArticleVO>) :
        NewBookmarkViewState()

    data class OnSuccessDbMyanmarBookmarkList(val data: List<DbMyanmarArticleVO>) :
        NewBookmarkViewState()

    ////////////////////////
    // Updating Bookmarks //
    ////////////////////////

    object OnLoadingUpdateBookmark : NewBookmarkViewState()
    data class OnFailedUpdateBookmark(val message: String) : NewBookmarkViewState()
    /**
     * Each add or remove success carries a list of article records for its language rather than a
     * single article.
     */
    data class OnSuccessAddEnglishBookmark(val data: List<DbEnglishArticleVO>) :
        NewBookmarkViewState()

    data class OnSuccessRemoveEnglishBookmark(val data: List<DbEnglishArticleVO>) :
        NewBookmarkViewState()

    data class OnSuccessAddMyanmarBookmark(val data: List<DbMyanmarArticleVO>) :
        NewBookmarkViewState()

    data class OnSuccessRemoveMyanmarBookmark(val data: List<DbMyanmarArticleVO>) :
        NewBookmarkViewState()
}
