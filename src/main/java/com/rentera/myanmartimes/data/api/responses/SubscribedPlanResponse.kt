/*
 * Gson model of a reply with a nullable message and a plain string under "data".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class SubscribedPlanResponse(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("data")
    val data: String = ""

)
