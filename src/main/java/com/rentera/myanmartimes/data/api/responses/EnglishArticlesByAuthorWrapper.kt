/*
 * Gson reads one page of EnglishArticleVO docs, with totals defaulting to 1 and page to null, then
 * converts it for the UI.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleWrapper

data class EnglishArticlesByAuthorWrapper(
    @SerializedName("docs") val docs: List<EnglishArticleVO> = emptyList(),
    @SerializedName("totalDocs") val totalDocs: Int=1,
    @SerializedName("totalPages") val totalPages: Int = 1,
    @SerializedName("page") val page: Int?=null
) {
    /**
     * Reads from the vo argument, not this instance; totalDocs is dropped and a null page becomes
     * 0.
     */
    fun toUiWrapperVO(vo:EnglishArticlesByAuthorWrapper):EnglishArticleWrapper{
        return EnglishArticleWrapper(
            vo.docs,
            vo.totalPages,
            vo.page?:0
        )
    }
}
