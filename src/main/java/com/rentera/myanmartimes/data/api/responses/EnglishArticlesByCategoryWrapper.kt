/*
 * Holds one page of English articles parsed from a paged JSON response and turns it into the UI
 * wrapper by mapping each stored article to its UI form.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.EnglishArticleWrapper
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO

data class EnglishArticlesByCategoryWrapper(
    val id: Int = 0,
    @SerializedName("docs")
    val docs: List<DbEnglishArticleVO> = emptyList(),
    @SerializedName("totalDocs")
    val totalDocs: Int = 0,
    @SerializedName("totalPages")
    val totalPages: Int = 0,
    @SerializedName("page")
    val page: Int? = null,
) {
    /**
     * Reads only from the vo argument, not from this instance, and a missing page number becomes
     * 0.
     */
    fun toUiWrapperVO(vo: EnglishArticlesByCategoryWrapper): EnglishArticleWrapper {
        return EnglishArticleWrapper(
            data = vo.docs.map {
                it.toUiVo(it)
            }, totalPages = vo.totalPages, page = vo.page ?: 0
        )
    }
}
