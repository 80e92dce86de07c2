package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

suspend fun MainViewModel.readEnglishPersonalisation() {
    // Read on the caller's dispatcher; flowOn moves only the repository flow to IO.
    val categoryIds = PaperUtils.readEnglishPersonalisation()
    // catch sees upstream failures only, not ones raised in collect.
    repository.getCategoryVOByIds(categoryIds)
        .flowOn(Dispatchers.IO)
        .catch { e ->
            categoriesRelatedViewState.postValue(
                MainViewState.OnFailedMain(e.localizedMessage ?: "Preferred Categories Failed.")
            )
        }
        .collect {
            categoriesRelatedViewState.postValue(MainViewState.OnSuccessPersonalisedEnglishCategory(it))
        }
}
