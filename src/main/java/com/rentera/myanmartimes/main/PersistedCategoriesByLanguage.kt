package com.rentera.myanmartimes.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

private suspend fun MainViewModel.persistedCategoriesByLanguage(language: String) {
    // flowOn moves only the repository flow to IO; onStart, catch and collect run in the caller's
    // context.
    repository.getPersistedCategoryByLanguage(language)
        .flowOn(Dispatchers.IO)
        .onStart {
            categoriesRelatedViewState.postValue(MainViewState.OnLoadingMain)
        }
        .catch {
            // catch sees only upstream errors; after posting the failure the flow ends.
            categoriesRelatedViewState.postValue(MainViewState.OnFailedMain("Persisted Categories Failed."))
        }
        .collect {
            categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersistedCategory(it))
        }
}
