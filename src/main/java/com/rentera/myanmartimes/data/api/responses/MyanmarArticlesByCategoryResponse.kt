/*
 * Gson envelope for a category-articles call, pairing the paged category wrapper with a server
 * message.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class MyanmarArticlesByCategoryResponse(
    @SerializedName("data")
    val data: MyanmarArticlesByCategoryWrapper,

    @SerializedName("message")
    val message: String
)
