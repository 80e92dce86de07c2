/*
 * Gson model of one page of bookmarked English articles, with total document and page counts.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class EnglishBookmarkVO(
    val id: Int = 0,
    @SerializedName("docs")
    val docs: List<DbEnglishArticleVO> = listOf(),
    @SerializedName("totalDocs")
    val totalDocs: Int = 0,
    @SerializedName("totalPages")
    val totalPages: Int = 0
)
