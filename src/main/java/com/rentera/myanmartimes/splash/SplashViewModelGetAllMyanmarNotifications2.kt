/*
 * Called with a flow collector, it pushes the loading state into the splash view model's view
 * state.
 */
package com.rentera.myanmartimes.splash

import kotlinx.coroutines.flow.FlowCollector

class SplashViewModelGetAllMyanmarNotifications2(private val viewModel: SplashViewModel) {

    suspend operator fun invoke(e: FlowCollector<Unit>) {
        viewModel.viewState.postValue(SplashViewState.OnLoadingSplash)
    }
}
