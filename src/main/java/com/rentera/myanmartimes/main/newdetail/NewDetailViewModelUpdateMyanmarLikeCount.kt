package com.rentera.myanmartimes.main.newdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class NewDetailViewModelUpdateMyanmarLikeCount(
    private val viewModel: NewDetailViewModel
) {

    suspend fun updateMyanmarLikeCount() {
        val userId = viewModel.userId
        val articleId = viewModel.articleId

        // flowOn affects only the upstream repository flow. catch below it handles repository
        // failures, not exceptions raised inside collect.
        viewModel.repository.updateMyanmarLikeCount(userId, articleId)
            .flowOn(Dispatchers.IO)
            .catch {
                // A null localizedMessage falls back to fixed text.
                viewModel.viewState.postValue(
                    NewDetailViewState.OnFailedUpdateLikeCount(
                        it.localizedMessage ?: "Unknown Error!"
                    )
                )
            }.collect {
                viewModel.viewState.postValue(NewDetailViewState.OnSuccessUpdateLikeCount(it))
            }
    }


}
