/*
 * Gson model of a reply whose "data" object holds plan history, defaulting to an empty
 * SubscribePlanHistoryListVO when absent.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.SubscribePlanHistoryListVO

data class SubscribedPlanHistoriesResponse(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("data")
    val data: SubscribePlanHistoryListVO = SubscribePlanHistoryListVO(),
)
