/*
 * Gson envelope for the home article feed, reusing the paged category wrapper as its data shape.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class MyanmarHomeArticleResponse(
    @SerializedName("data")
    val data: MyanmarArticlesByCategoryWrapper,

    @SerializedName("message")
    val message: String
)
