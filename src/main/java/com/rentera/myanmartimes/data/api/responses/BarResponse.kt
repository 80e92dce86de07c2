/*
 * Wraps one BarVO under "data" with a "message"; the defaults are an empty string and BarVO().
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.BarVO

data class BarResponse(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: BarVO = BarVO()
)
