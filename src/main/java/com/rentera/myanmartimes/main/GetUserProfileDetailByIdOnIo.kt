package com.rentera.myanmartimes.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.getUserProfileDetailByIdOnIo(userId : String) {
        // The flow is collected on IO, so updates go through postValue.
        withContext(Dispatchers.IO) {
            collectUserProfileDetail(userId)
        }
    }
