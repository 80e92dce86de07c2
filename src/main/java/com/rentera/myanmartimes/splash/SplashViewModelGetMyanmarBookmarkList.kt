package com.rentera.myanmartimes.splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Suspends until the bookmark flow completes. OnSuccessGetBookmarks is posted for each emitted
 * item, so it may arrive more than once.
 */
suspend fun SplashViewModel.getMyanmarBookmarkList() {
    val res = repository.getMyanmarBookmarkList()
    res.flowOn(Dispatchers.IO)
        .onStart {
            viewState.postValue(SplashViewState.OnLoadingSplash)
        }
        .catch { e ->
            viewState.postValue(SplashViewState.OnFailedSplash(
                    e.localizedMessage ?: "Bookmark Failed."
            ))
        }
        .collect {
            viewState.postValue(SplashViewState.OnSuccessGetBookmarks)
        }
}
