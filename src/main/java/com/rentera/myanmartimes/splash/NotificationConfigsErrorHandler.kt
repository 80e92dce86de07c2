package com.rentera.myanmartimes.splash

class NotificationConfigsErrorHandler(private val loader: NotificationConfigsLoader) {

    /**
     * A null localizedMessage falls back to the fixed message.
     */
    suspend fun handle(e: Throwable) {
        loader.model.viewState.postValue(
            SplashViewState.OnFailedSplash(
                e.localizedMessage ?: "No Internet Connection."
            )
        )
    }

}
