/*
 * Collects Myanmar view-count update responses from a flow, accepting each emitted value and
 * discarding it with no side effects.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.UpdateViewCountResponse

import kotlinx.coroutines.flow.FlowCollector

class NewDetailViewModelUpdateMyanmarViewCountCollector :
    FlowCollector<UpdateViewCountResponse> {

    override suspend fun emit(value: UpdateViewCountResponse){
        // The response is not used
    }
}
