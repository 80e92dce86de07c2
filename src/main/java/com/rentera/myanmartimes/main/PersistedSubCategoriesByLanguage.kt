package com.rentera.myanmartimes.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

private suspend fun MainViewModel.persistedSubCategoriesByLanguage(language: String) {
    // Unlike the category version, this posts no loading state before the first emission.
    repository.getPersistedSubcategoryByLanguage(language)
        .flowOn(Dispatchers.IO)
        .catch {
            // Upstream errors end the flow after this failure is posted.
            categoriesRelatedViewState.postValue(MainViewState.OnFailedMain("Persisted English Categories Failed."))
        }

        .collect {
            categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersistedSubCategory(it))
        }
}
