/*
 * Gson model for an English article search: a mutable "message" and a SearchEnglishArticleWrapper
 * under "data".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class SearchEnglishArticleResponse(
    @SerializedName("message")
    var message: String ="",

    @SerializedName("data")
    val data: SearchEnglishArticleWrapper
)
