/*
 * Gson envelope that pairs a MyanmarNewDetailWrapper under the data key with a message string.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class MyanmarNewDetailResponse(
    @SerializedName("data")
    val data: MyanmarNewDetailWrapper,

    @SerializedName("message")
    val message: String
)
