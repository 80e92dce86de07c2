/*
 * Represents each outcome of article-detail work as one sealed type: loading, English or Myanmar
 * detail fetch and save, bookmark changes on the main and related articles, and view and like
 * count updates.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.UpdateLikeCountResponse
import com.rentera.myanmartimes.data.api.responses.UpdateViewCountResponse
import com.rentera.myanmartimes.data.uivos.ArticleVO

/**
 * Because the class is sealed, an exhaustive when over it must name every case below, so adding a
 * case makes such a when fail to compile until it handles it.
 */
sealed class NewDetailViewState {
    /**
     * Loading and the two save cases are objects with no payload.
     */
    object OnLoadingNewDetail : NewDetailViewState()
    data class OnFailedNewDetail(val message: String) : NewDetailViewState()
    data class OnSuccessEnglishNewDetail(val data: EnglishNewDetailWrapper) : NewDetailViewState()
    data class OnSuccessMyanmarNewDetail(val data: MyanmarNewDetailWrapper) : NewDetailViewState()
    object OnSuccessEnglishNewDetailSave : NewDetailViewState()
    object OnSuccessMyanmarNewDetailSave : NewDetailViewState()
    data class OnSuccessNewDetailBookmarkAdd(val data: ArticleVO) : NewDetailViewState()

    data class OnSuccessNewDetailBookmarkRemove(val data: ArticleVO) : NewDetailViewState()
    /**
     * Related-article bookmark changes carry the same ArticleVO as the main-article cases, so only
     * the subclass type tells them apart.
     */
    data class OnSuccessRelatedBookmarkAdd(val data: ArticleVO) : NewDetailViewState()

    data class OnSuccessRelatedBookmarkRemove(val data: ArticleVO) : NewDetailViewState()

    data class OnSuccessUpdateViewCount(val data: UpdateViewCountResponse) : NewDetailViewState()
    /**
     * Failure cases carry only a message string.
     */
    data class OnFailedUpdateViewCount(val message: String) : NewDetailViewState()
    data class OnSuccessUpdateLikeCount(val data: UpdateLikeCountResponse) : NewDetailViewState()
    data class OnFailedUpdateLikeCount(val message: String) : NewDetailViewState()
}
