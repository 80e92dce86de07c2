package com.rentera.myanmartimes.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends until the flow ends; results arrive through viewState.
 */
suspend fun MainViewModel.forceUpdateWork(versionCode: Int) = withContext(Dispatchers.IO) {
    forceUpdateFlow(versionCode)
}
