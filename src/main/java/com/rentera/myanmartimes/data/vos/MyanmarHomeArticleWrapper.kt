/*
 * Gson model of one home feed page, holding news articles, per-category rows and paging counts.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Both paging counts default to 1 when the response leaves them out.
 */
data class MyanmarHomeArticleWrapper(
    val id: Int = 0,
    @SerializedName("news")
    var news: List<DbMyanmarArticleVO>? = emptyList(),
    @SerializedName("horizontals")
    var horizontals: List<MyanmarHomeArticles>? = emptyList(),
    @SerializedName("page")
    var page: Int = 1,
    @SerializedName("totalPages")
    var totalPages: Int = 1
)
