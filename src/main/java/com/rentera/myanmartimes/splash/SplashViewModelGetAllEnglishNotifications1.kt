package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class SplashViewModelGetAllEnglishNotifications1(private val viewModel: SplashViewModel) {

    /**
     * The user id is read once, when this is called.
     */
    suspend operator fun invoke() {
        // combine emits once all three flows have each emitted, then again on any later emission,
        // so success may post more than once.
        combine(
            viewModel.repository.getAnnouncements(),
            viewModel.repository.getPromotions(),
            viewModel.repository.getEnglishNewsNotifications(PaperUtils.readUserVO().id)
        ) { _, _, _ -> Unit }
            .flowOn(Dispatchers.IO)
            .onStart { viewModel.viewState.postValue(SplashViewState.OnLoadingSplash) }
            .catch { viewModel.viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "No Internet Connection.")) }
            .collect {
                viewModel.viewState.postValue(SplashViewState.OnSuccessAllNotifications)
            }
    }
}
