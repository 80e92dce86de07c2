/*
 * Gson envelope for the author-articles call, pairing a message string with the paged author
 * wrapper under the data key.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class MyanmarArticlesByAuthorResponse(
    @SerializedName("message")
    val message: String = "",

    @SerializedName("data")
    val data: MyanmarArticleByAuthorWrapper
)
