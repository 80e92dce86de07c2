package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

suspend fun MainViewModel.readMyanmarPersonalisation() {
    // Runs on the caller's dispatcher; only the repository query moves to IO.
    val categoryIds = PaperUtils.readMyanmarPersonalisation()
    repository.getCategoryVOByIds(categoryIds)
            .flowOn(Dispatchers.IO)
            .catch { e ->
                categoriesRelatedViewState.postValue(
                        MainViewState.OnFailedMain(
                                e.localizedMessage ?: "Preferred Categories Failed."
                        )
                )
            }
            .collect {
                // Each emission posts a fresh list; errors thrown here bypass catch.
                categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedMyanmarCategory(it))
            }
}
