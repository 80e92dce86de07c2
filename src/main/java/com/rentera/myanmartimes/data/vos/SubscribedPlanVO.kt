/*
 * Pairs a user id with a chosen price id, which SubscribePlanRequest sends as "plan".
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class SubscribedPlanVO(
    @SerializedName("userid")
    val userid: String = "",
    @SerializedName("price_id")
    val price_id: String = ""
)
