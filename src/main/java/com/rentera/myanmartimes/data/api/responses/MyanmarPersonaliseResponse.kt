/*
 * Gson model pairing an optional user subscription under "data" with a "message" string.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class MyanmarPersonaliseResponse(
    @SerializedName("data")
    val data : UserSubscription?=null,
    @SerializedName("message")
    val message : String
)
