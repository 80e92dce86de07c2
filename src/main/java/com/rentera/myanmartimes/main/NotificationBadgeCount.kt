/*
 * Collects the repository's notification badge count flow on the IO dispatcher and writes each
 * emitted value into the caller's integer reference.
 */
package com.rentera.myanmartimes.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

private suspend fun MainViewModel.notificationBadgeCount(count: Ref.IntRef) {
    withContext(Dispatchers.IO) {
        // The call suspends until the flow completes, and a null count is stored as zero.
        repository.notificationBadgeCount()
            .collectLatest { updateCount ->

                count.element = updateCount ?: 0

            }
    }
}
