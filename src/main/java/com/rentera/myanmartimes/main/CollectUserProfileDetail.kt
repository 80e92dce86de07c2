package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.exceptions.NetworkException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun MainViewModel.collectUserProfileDetail(userId: String) {
        repository.getUserProfileDetailById(userId).catch {
            // Only NetworkException posts a failure state; any other upstream error ends the flow
            // without changing viewState.
            when (it) {
                is NetworkException -> {
                    // postValue, because collection may run off the main thread.
                    viewState.postValue(MainViewState.OnFailedMain(it.localizedMessage ?: "Unknown Error."))
                }
            }
        }.collect { response: LoginResponse ->
            viewState.postValue(MainViewState.OnSuccessGetUserProfileDetailById(response))
        }
    }
