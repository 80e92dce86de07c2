package com.rentera.myanmartimes.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal suspend fun MainViewModel.forceUpdateFlow(versionCode: Int) {
    repository.forceUpdate(versionCode)
        .flowOn(Dispatchers.IO)
        .catch {
            // Only upstream errors reach here, not ones from collect; localizedMessage may be
            // null.
            viewState.postValue(MainViewState.OnFailedForceUpdate(it.localizedMessage))
        }
        .collect {
            viewState.postValue(MainViewState.OnSuccessForceUpdate(it))
        }
}
