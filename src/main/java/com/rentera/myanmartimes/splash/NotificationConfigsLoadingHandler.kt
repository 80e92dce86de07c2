package com.rentera.myanmartimes.splash

class NotificationConfigsLoadingHandler(private val loader: NotificationConfigsLoader) {

    /**
     * Uses postValue, so this may be called off the main thread.
     */
    suspend operator fun invoke() {
        loader.model.viewState.postValue(SplashViewState.OnLoadingSplash)
    }

}
