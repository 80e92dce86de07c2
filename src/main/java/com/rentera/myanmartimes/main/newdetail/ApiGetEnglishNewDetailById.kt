package com.rentera.myanmartimes.main.newdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal suspend fun NewDetailViewModel.apiGetEnglishNewDetailById() {
    // Only the repository flow runs on IO; states go through postValue, so they may be posted from
    // any thread.
    repository.getEnglishNewDetailById(articleId, userId)
        .flowOn(Dispatchers.IO)
        .onStart {
            viewState.postValue(NewDetailViewState.OnLoadingNewDetail)
        }
        .catch {
            // This catch covers upstream errors only.
            viewState.postValue(
                NewDetailViewState.OnFailedNewDetail(
                    it.localizedMessage ?: "Unknown Error."
                )
            )
        }
        .collect {
            viewState.postValue(NewDetailViewState.OnSuccessEnglishNewDetail(it))
        }
}
