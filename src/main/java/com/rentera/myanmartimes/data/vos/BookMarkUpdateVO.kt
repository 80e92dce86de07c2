/*
 * Groups one user's bookmarked article ids by language as plain strings, shaped for JSON; both
 * lists default to empty.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

import kotlin.collections.emptyList

data class BookMarkUpdateVO (
    @SerializedName("userid")
    val userId: String = "",
    @SerializedName("english_article_id")
    val englishArticleId : List<String> = emptyList(),
    @SerializedName("myanmar_article_id")
    val myanmarArticleId : List<String> = emptyList(),
){
}
