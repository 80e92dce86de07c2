/*
 * Launches a coroutine in the view model's scope that passes the notification to
 * addNewsNotificationInner, returning the launched Job.
 */
package com.rentera.myanmartimes.main

import androidx.lifecycle.viewModelScope

import com.rentera.myanmartimes.data.vos.NewsNotificationVO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MainViewModel.newsNotificationWork(newsNotificationVO: NewsNotificationVO) = viewModelScope.launch {
    // Runs the call off the main thread; it is cancelled with viewModelScope when the ViewModel is
    // cleared.
    withContext(Dispatchers.IO) {
        addNewsNotificationInner(newsNotificationVO)
    }
}
