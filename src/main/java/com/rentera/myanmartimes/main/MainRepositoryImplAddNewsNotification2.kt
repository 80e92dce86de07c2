/*
 * Holds a repository and a news notification and runs addNewsNotificationBlock for them on the IO
 * dispatcher, forwarding the flow collector.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.vos.NewsNotificationVO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class MainRepositoryImplAddNewsNotification2(
    private val repository: MainRepositoryImpl,
    private val newsNotificationVO: NewsNotificationVO
) {
    suspend fun emitNewsNotification(collector: FlowCollector<Any?>) {
        withContext(Dispatchers.IO) {
            // Passing this hands the block the repository and notification together, along with
            // the collector.
            addNewsNotificationBlock(this@MainRepositoryImplAddNewsNotification2, collector)
        }
    }
}
