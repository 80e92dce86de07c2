package com.rentera.myanmartimes.main.newdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal suspend fun NewDetailViewModel.apiGetMyanmarNewDetailById() {
    // flowOn shifts just the repository flow to IO; postValue lets each state be posted from
    // whichever thread runs it.
    repository.getMyanmarNewDetailById(articleId, userId)
        .flowOn(Dispatchers.IO)
        .onStart {
            viewState.postValue(NewDetailViewState.OnLoadingNewDetail)
        }
        .catch {
            // Failures thrown inside collect bypass this catch.
            viewState.postValue(
                NewDetailViewState.OnFailedNewDetail(
                    it.localizedMessage ?: "Unknown Error."
                )
            )
        }
        .collect {
            viewState.postValue(NewDetailViewState.OnSuccessMyanmarNewDetail(it))
        }
}
