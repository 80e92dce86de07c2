/*
 * Gson model of a reply whose integer "data" is a view count, defaulting to zero.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class UpdateViewCountResponse(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: Int = 0
)
