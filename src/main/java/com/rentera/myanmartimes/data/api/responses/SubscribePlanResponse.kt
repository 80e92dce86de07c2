/*
 * Gson model of a reply holding a message and a list of subscription plans, both nullable.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.SubscribePlanVO

data class SubscribePlanResponse(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("data")
    val data: List<SubscribePlanVO>? = emptyList()
)
