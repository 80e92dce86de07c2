package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.LogoutResponse

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * When post is true, success goes to viewState and onSuccess is never called.
 */
suspend fun MainViewModel.collectLogout(userId: String, post : Boolean , onSuccess : () -> Unit) {
        repository.logout(userId).catch {
            // Every upstream error, whatever its type, posts this same failure state.
            viewState.postValue(MainViewState.OnFailedLogout(2))
        }.collect { response: LogoutResponse ->
            if (post) viewState.postValue(MainViewState.OnSuccessLogout(response)) else onSuccess()
        }
    }
