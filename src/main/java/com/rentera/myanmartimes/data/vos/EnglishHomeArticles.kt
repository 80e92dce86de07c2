/*
 * Gson model of one home-feed category row: its id, its name and its articles, each nullable with
 * an empty default.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class EnglishHomeArticles(
    @SerializedName("categoryid")
    val categoryId: String? = "",
    @SerializedName("category")
    val category: String? = "",
    @SerializedName("articles")
    var articles: List<DbEnglishArticleVO>? = emptyList()
)
