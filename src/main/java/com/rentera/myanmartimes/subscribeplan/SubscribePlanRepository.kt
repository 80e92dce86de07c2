/*
 * Contract for plan data. Each suspending call returns a Flow of the raw server response, for
 * listing plans or paying for one.
 */
package com.rentera.myanmartimes.subscribeplan

import com.rentera.myanmartimes.data.api.responses.SubscribePlanResponse
import com.rentera.myanmartimes.data.api.responses.SubscribedPlanResponse
import kotlinx.coroutines.flow.Flow

interface SubscribePlanRepository {
    suspend fun getSubscribePlans(language: String): Flow<SubscribePlanResponse>
    suspend fun postSubscribedPlan(userid: String, price_id: String):Flow<SubscribedPlanResponse>
}
