/*
 * Gson model of one home category row: its id and label together with that category's articles.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class MyanmarHomeArticles(
    @SerializedName("categoryid") val categoryId : String? = "",
    @SerializedName("category") val category : String? = "",
    @SerializedName("articles") var articles : List<DbMyanmarArticleVO>? = listOf(),
)
