/*
 * Loads English and Myanmar notification configs together, posting loading, failure or success to
 * the splash view state.
 */
package com.rentera.myanmartimes.splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip

suspend fun SplashViewModel.getAllNotificationConfigs() {
    val engConfigs = repository.getEnglishNotificationConfigs()
    val mmConfigs = repository.getMyanmarNotificationConfigs()

    // zip pairs emissions in order, English first, and stops when either flow ends; catch handles
    // only upstream errors, falling back to a fixed message.
    engConfigs.zip(mmConfigs) { myNotiRes, enNotiRes ->
        Pair(myNotiRes, enNotiRes)
    }
        .flowOn(Dispatchers.IO)
        .onStart { viewState.postValue(SplashViewState.OnNotificationLoading) }
        .catch { e ->
            viewState.postValue(SplashViewState.OnFailedSplash(
                e.localizedMessage ?: "Bookmark Failed."
            ))
        }
        .collect {
            // The pair is unused; success is posted once per zipped emission.
            viewState.postValue(SplashViewState.OnSuccessLoadNotification)
        }
}
