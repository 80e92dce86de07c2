/*
 * Myanmar article search reply: a message plus the paged result wrapper under the JSON data key.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class SearchMyanmarArticleResponse(

    @SerializedName("message")
    var message: String = "",

    @SerializedName("data")
    val data: SearchMyanmarArticleWrapper
)
