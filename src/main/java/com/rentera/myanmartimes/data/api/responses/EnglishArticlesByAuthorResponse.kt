/*
 * Gson envelope pairing a server message, empty by default, with the paged wrapper under "data".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class EnglishArticlesByAuthorResponse (
    @SerializedName("message")
    val message : String = "",
    @SerializedName("data"   ) val data : EnglishArticlesByAuthorWrapper
)
