/*
 * Gson model of the English home feed: a news list, category rows of EnglishHomeArticles, and
 * paging numbers.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Lists are nullable vars defaulting to empty, and page and totalPages default to 1.
 */
data class EnglishHomeArticleWrapper(
    val id: Int = 0,
    @SerializedName("news")
    var news: List<DbEnglishArticleVO>? = emptyList(),
    @SerializedName("horizontals")
    var horizontals: List<EnglishHomeArticles>? = emptyList(),
    @SerializedName("page")
    var page: Int = 1,
    @SerializedName("totalPages")
    var totalPages: Int = 1
)
