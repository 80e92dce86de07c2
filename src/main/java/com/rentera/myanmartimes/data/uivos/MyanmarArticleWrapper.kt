/*
 * Holds one page of parsed articles along with paging counters.
 */
package com.rentera.myanmartimes.data.uivos

data class MyanmarArticleWrapper(
    val data: List<MyanmarArticleVO> = listOf(),
    val totalPages: Int = 0,
    val page: Int = 0
)
