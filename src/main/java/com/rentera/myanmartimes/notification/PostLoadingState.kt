package com.rentera.myanmartimes.notification

internal fun NotificationViewModel.postLoadingState() {
    // postValue works from any thread; observers receive the value later on the main thread.
    viewState.postValue(NotificationViewState.OnLoadingNotification)
}
