/*
 * Collects like-count update responses from a flow and posts each one to the view model as a
 * success state.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.UpdateLikeCountResponse

import kotlinx.coroutines.flow.FlowCollector

class UpdateEnglishLikeCountSuccess(private val viewModel: NewDetailViewModel) : FlowCollector<UpdateLikeCountResponse> {

    override suspend fun emit(value: UpdateLikeCountResponse) {
        viewModel.viewState.postValue(NewDetailViewState.OnSuccessUpdateLikeCount(value))
    }

}
