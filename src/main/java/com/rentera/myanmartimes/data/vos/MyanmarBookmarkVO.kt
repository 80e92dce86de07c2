/*
 * Gson model of one page of bookmarked articles, holding the article list plus total document and
 * page counts.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class MyanmarBookmarkVO(
    val id : Int = 0,
    @SerializedName("docs") val docs : List<DbMyanmarArticleVO> = listOf(),
    @SerializedName("totalDocs") val totalDocs : Int = 0,
    @SerializedName("totalPages") val totalPages : Int = 0,
)
