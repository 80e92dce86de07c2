/*
 * Gson model for an article detail reply: the article under "details", related articles under
 * "related", and a settable id.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO

data class MyanmarNewDetailWrapper(
    var newDetailId: String = "",

    @SerializedName("details")
    val newDetail: MyanmarArticleVO? = null,

    @SerializedName("related")
    val related: List<MyanmarArticleVO>? = emptyList()

)
