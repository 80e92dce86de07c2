package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class SaveEnglishNewDetailCoroutine(
    private val viewModel: NewDetailViewModel,
    private val data: EnglishNewDetailWrapper
) {

    /**
     * flowOn moves only the repository flow to IO, and catch covers only that upstream part, so a
     * throw inside collect still escapes.
     */
    suspend fun run() {
        viewModel.repository.saveEnglishNewDetail(data)
            .flowOn(Dispatchers.IO)
            .catch { e -> viewModel.viewState.postValue(NewDetailViewState.OnFailedNewDetail(e.localizedMessage ?: "Unknown Error.")) }
            .collect { viewModel.viewState.postValue(NewDetailViewState.OnSuccessEnglishNewDetailSave) }
    }

}
