/*
 * Reports any error to observers by posting a failed-detail state on the view model's viewState.
 */
package com.rentera.myanmartimes.main.newdetail

class EnglishBookmarkErrorHandler(private val viewModel: NewDetailViewModel) {

    fun onError(e: Throwable) {
        // postValue lets onError be called from a background thread.
        viewModel.viewState.postValue(
            NewDetailViewState.OnFailedNewDetail(
                    e.localizedMessage ?: "No Internet Connection."
            )
        )
    }
}
