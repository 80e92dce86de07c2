package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Reports the article's bookmark status after an English bookmark request for the current user.
 * fromMain selects the NewDetail or Related variant of each state.
 */
private suspend fun NewDetailViewModel.observeEnglishBookmark(
    articleVO: ArticleVO,
    fromMain: Boolean
) {
    // catch only sees failures from upstream of it, so exceptions thrown inside collect are not
    // turned into OnFailedNewDetail.
    repository.englishBookmark(PaperUtils.readUserVO().id, articleVO)
        .flowOn(Dispatchers.IO)
        .catch {
            viewState.postValue(
                NewDetailViewState.OnFailedNewDetail(
                    it.localizedMessage ?: "No Internet Connection.")
            )
        }
        .collect {
            // Finding the article id in the returned docs is reported as Add, and its absence as
            // Remove.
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
