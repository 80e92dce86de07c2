package com.rentera.myanmartimes.splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

suspend fun SplashViewModel.getEnglishBookmarkList() {
    val res = repository.getEnglishBookmarkList()
    // flowOn moves only the repository flow to IO. onStart, catch and collect run in the caller's
    // context, and catch sees only upstream failures.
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
