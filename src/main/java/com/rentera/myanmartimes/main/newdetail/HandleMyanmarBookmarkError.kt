package com.rentera.myanmartimes.main.newdetail

/**
 * A throwable with no localized message falls back to the fixed text, so the state never carries
 * null.
 */
internal fun NewDetailViewModel.handleMyanmarBookmarkError(e: Throwable) {
    viewState.postValue(
        NewDetailViewState.OnFailedNewDetail(
            e.localizedMessage ?: "No Internet Connection.")
    )
}
