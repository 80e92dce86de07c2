/*
 * Posts a failure state to the view model when a like-count update throws.
 */
package com.rentera.myanmartimes.main.newdetail

class UpdateEnglishLikeCountFailure(private val viewModel: NewDetailViewModel) {

    fun onFailure(e: Throwable) {
        viewModel.viewState.postValue(
            NewDetailViewState.OnFailedUpdateLikeCount(
                e.localizedMessage ?: "Unknown Error!"
            )
        )
    }
}
