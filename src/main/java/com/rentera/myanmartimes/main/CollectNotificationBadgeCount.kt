package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.utils.PaperUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * The caller can read the last emitted count from count once collection returns.
 */
suspend fun MainViewModel.collectNotificationBadgeCount(count: Ref.IntRef) {
        val userId = PaperUtils.readUserVO().id
        repository.getNotificationBadgeCount(userId)
            .flowOn(Dispatchers.IO)
            .catch {
                viewState.postValue(MainViewState.OnFailedMain(it.localizedMessage ?: ""))
            }.collect {
                // Each emission updates count and both badge LiveData.
                count.element = it
                MainActivity.notificationBadgeCount.postValue(it)
                notificationBadgeCount.postValue(it)
            }
    }
