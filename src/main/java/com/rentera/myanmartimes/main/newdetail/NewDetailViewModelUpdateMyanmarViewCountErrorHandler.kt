/*
 * Receives a view-count flow's collector and the thrown error, then returns normally without
 * rethrowing the error or emitting anything to the collector.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.UpdateViewCountResponse

import kotlinx.coroutines.flow.FlowCollector

class NewDetailViewModelUpdateMyanmarViewCountErrorHandler {

    suspend fun handle(
        collector: FlowCollector<UpdateViewCountResponse>,
        error: Throwable
    ) {
        // Failures are ignored
    }
}
