package com.rentera.myanmartimes.main.newdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class NewDetailViewModelUpdateEnglishLikeCount(
    private val viewModel: NewDetailViewModel
) {

    suspend fun updateEnglishLikeCount() {
        val userId = viewModel.userId
        val articleId = viewModel.articleId

        // flowOn moves only the repository flow to IO. catch sits after it, so it reports
        // repository failures but not exceptions thrown inside collect.
        viewModel.repository.updateEnglishLikeCount(userId, articleId)
            .flowOn(Dispatchers.IO)
            .catch {
                // A null localizedMessage falls back to fixed text.
                viewModel.viewState.postValue(
                    NewDetailViewState.OnFailedUpdateLikeCount(
                        it.localizedMessage ?: "Unknown Error!"
                    )
                )
            }
            .collect {
                viewModel.viewState.postValue(NewDetailViewState.OnSuccessUpdateLikeCount(it))
            }
    }
}
