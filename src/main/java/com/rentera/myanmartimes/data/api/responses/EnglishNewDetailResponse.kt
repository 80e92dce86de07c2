/*
 * Models the article detail response: a message and an EnglishNewDetailWrapper holding the detail.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class EnglishNewDetailResponse(
    @SerializedName("data")
    val `data`: EnglishNewDetailWrapper,
    @SerializedName("message")
    val message: String
)
