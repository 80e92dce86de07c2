/*
 * Request body that wraps a SubscribedPlanVO under the JSON key "plan".
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class SubscribePlanRequest(
    @SerializedName("plan")
    val plan: SubscribedPlanVO
)
