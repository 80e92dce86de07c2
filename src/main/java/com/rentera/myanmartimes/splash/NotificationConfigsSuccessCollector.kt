package com.rentera.myanmartimes.splash

import kotlinx.coroutines.flow.FlowCollector

class NotificationConfigsSuccessCollector(private val loader: NotificationConfigsLoader) :
    FlowCollector<Unit> {
    /**
     * Runs once per upstream emission, posting success each time.
     */
    override suspend fun emit(value: Unit) {
        loader.model.viewState.postValue(SplashViewState.OnSuccessNotificationConfigs)
    }
}
