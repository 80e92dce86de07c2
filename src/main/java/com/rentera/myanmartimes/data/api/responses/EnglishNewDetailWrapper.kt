/*
 * Holds one article's details and its related articles; both are nullable, so callers must handle
 * a missing detail or related list.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO

data class EnglishNewDetailWrapper(
    var newDetailId: String = "",
    @SerializedName("details")
    val newDetail: EnglishArticleVO? = null,
    @SerializedName("related")
    val related: List<EnglishArticleVO>? = emptyList()

)
