/*
 * Gson model of a login reply whose "data" string stays null when omitted.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class ThirdPartyLoginResponse (
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: String? = null
)
