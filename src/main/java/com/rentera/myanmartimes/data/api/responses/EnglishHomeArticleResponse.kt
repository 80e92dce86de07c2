/*
 * Models the home articles response, whose data carries one page of articles as an
 * EnglishArticlesByCategoryWrapper.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class EnglishHomeArticleResponse(
    @SerializedName("data")
    val data: EnglishArticlesByCategoryWrapper,

    @SerializedName("message")
    val message: String
)
