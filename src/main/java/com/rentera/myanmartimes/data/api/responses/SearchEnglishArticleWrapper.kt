/*
 * Holds one page of English article search results, parsed from JSON by Gson, for conversion to
 * the UI wrapper.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleWrapper

data class SearchEnglishArticleWrapper (
    @SerializedName("docs")
    val docs : List<EnglishArticleVO>  = emptyList(),
    @SerializedName("totalDocs")
    val totalDocs : Int = 1,
    @SerializedName("totalPages")
    val totalPages : Int = 1,
    @SerializedName("page")
    val page: Int? = 0,
){
    /**
     * Reads the passed vo rather than this; a null page becomes 0, and totalDocs is dropped.
     */
    fun toUiWrapperVO(vo: SearchEnglishArticleWrapper) = EnglishArticleWrapper(
        vo.docs,
        vo.totalPages,
        vo.page?:0,
    )
}
