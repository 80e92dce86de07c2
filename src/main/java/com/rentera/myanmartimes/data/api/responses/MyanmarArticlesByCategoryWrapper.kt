/*
 * Gson model for one page of category articles whose docs are database-level article objects,
 * converted for the UI only when toUiWrapperVO is called.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.MyanmarArticleWrapper
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO

data class MyanmarArticlesByCategoryWrapper(
    @SerializedName("docs")
    val docs: List<DbMyanmarArticleVO> = listOf(),

    @SerializedName("totalDocs")
    val totalDocs: Int = 0,
    @SerializedName("totalPages")

    val totalPages: Int = 0,

    @SerializedName("page")
    val page: Int? = null
){
    /**
     * Each doc is mapped through its own toUiVo. A page of 3 stays 3, while a missing page becomes
     * 0, and totalDocs is dropped.
     */
    fun toUiWrapperVO(vo: MyanmarArticlesByCategoryWrapper) = MyanmarArticleWrapper(
        data = vo.docs.map { it.toUiVo(it) },
        page = vo.page?.toInt() ?: 0,
        totalPages = vo.totalPages
    )
}
