package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class SaveMyanmarNewDetailCoroutine(
    private val viewModel: NewDetailViewModel,
    private val data: MyanmarNewDetailWrapper
) {

    suspend fun run() {
        // Every emitted item posts the save-success state. A failure posts OnFailedNewDetail, with
        // fixed text when the message is null.
        viewModel.repository.saveMyanmarNewDetail(data)
            .flowOn(Dispatchers.IO)
            .catch { e -> viewModel.viewState.postValue(NewDetailViewState.OnFailedNewDetail(e.localizedMessage ?: "Unknown Error.")) }
            .collect { viewModel.viewState.postValue(NewDetailViewState.OnSuccessMyanmarNewDetailSave) }
    }

}
