/*
 * Gson model for one page of an author's articles, with a converter into the UI-level article
 * wrapper that screens consume.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleWrapper

data class MyanmarArticleByAuthorWrapper(
    @SerializedName("docs")
    val docs: List<MyanmarArticleVO> = listOf(),

    @SerializedName("totalDocs")
    val totalDocs: Int = 1,

    @SerializedName("totalPages")
    val totalPages: Int = 1,

    @SerializedName("page")
    val page: Int? = null
){
    /**
     * Reads from the vo argument, not from this. A null page becomes 0, and totalDocs is not
     * carried into the result.
     */
    fun toUiWrapperVO(vo: MyanmarArticleByAuthorWrapper) = MyanmarArticleWrapper(
        data = vo.docs,
        page = vo.page?.toInt() ?: 0,
        totalPages = vo.totalPages
    )
}
