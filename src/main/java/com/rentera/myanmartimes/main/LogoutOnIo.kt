package com.rentera.myanmartimes.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.logoutOnIo(userId: String , post : Boolean , onSuccess : () -> Unit) {
        // onSuccess runs on an IO thread, so it must not touch views.
        withContext(Dispatchers.IO) {
            collectLogout(userId,post,onSuccess)
        }
    }
