package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * Matches the English variant, but the caller supplies the flow. No flowOn is applied here, so its
 * dispatcher is the caller's choice.
 */
private suspend fun NewDetailViewModel.observeMyanmarBookmark(
    articleVO: ArticleVO,
    fromMain: Boolean,
    bookmarks: Flow<MyanmarBookmarkVO>
) {

    // Only upstream errors reach handleMyanmarBookmarkError; exceptions from the collect block are
    // not caught.
    bookmarks.catch { handleMyanmarBookmarkError(it) }
        .collect {

            // Finding the article id in the docs is reported as Add, and its absence as Remove.
            if (it.docs.map { doc -> doc.id }
                    .contains(articleVO.id_)) {
                if (fromMain)
                    viewState.postValue(NewDetailViewState.OnSuccessNewDetailBookmarkAdd(articleVO))
                else
                    viewState.postValue(NewDetailViewState.OnSuccessRelatedBookmarkAdd(articleVO))
            }
            else {
                if (fromMain)
                    viewState.postValue(NewDetailViewState.OnSuccessNewDetailBookmarkRemove(articleVO))
                else
                    viewState.postValue(NewDetailViewState.OnSuccessRelatedBookmarkRemove(articleVO))
            }
        }
}
