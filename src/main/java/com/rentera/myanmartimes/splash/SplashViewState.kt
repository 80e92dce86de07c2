/*
 * Defines the states the splash ViewModel posts: one shared loading state, a failure carrying a
 * message, and one success state per startup load, where only the bar view success carries data.
 */
package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.vos.BarVO

sealed class SplashViewState {
    object OnLoadingSplash : SplashViewState()
    /**
     * Holds the exception's localized message, or the fallback text chosen by the load that
     * failed.
     */
    data class OnFailedSplash(val message: String) : SplashViewState()

    // success only
    object OnSuccessPersonalisation : SplashViewState()
    object OnSuccessGetBookmarks : SplashViewState()
    object OnSuccessCategoriesAndSubcategories : SplashViewState()
    object OnSuccessNotificationConfigs : SplashViewState()
    object OnSuccessAllNotifications : SplashViewState()
    data class OnSuccessBarView(val data: BarVO) : SplashViewState()
}
