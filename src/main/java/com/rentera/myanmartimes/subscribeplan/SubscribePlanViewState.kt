/*
 * Lists the states the plan screen can show: one loading marker, then a success case carrying a
 * response and a failure case carrying a message for each of two requests.
 */
package com.rentera.myanmartimes.subscribeplan

import com.rentera.myanmartimes.data.api.responses.SubscribePlanResponse
import com.rentera.myanmartimes.data.api.responses.SubscribedPlanResponse

sealed class SubscribePlanViewState {
    object OnLoadingSubscribePlan: SubscribePlanViewState()
    data class OnSuccessSubscribePlan(val data: SubscribePlanResponse) :
        SubscribePlanViewState()

    data class OnFailSubscribePlan(val message: String) :
        SubscribePlanViewState()

    data class OnSuccessSubscribedPlan(val data: SubscribedPlanResponse) :
        SubscribePlanViewState()

    data class OnFailSubscribedPlan(val message: String) :
        SubscribePlanViewState()

}
