package com.rentera.myanmartimes.main

private fun MainViewModel.preferredCategoriesFailed(e: Throwable) {
    // A fixed message is used when the throwable has no localized message.
    categoriesRelatedViewState.postValue(
        MainViewState.OnFailedMain(
            e.localizedMessage ?: "Preferred Categories Failed."
        )
    )
}
