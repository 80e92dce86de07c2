/*
 * Pairs one page of English articles with its page number and total page count.
 */
package com.rentera.myanmartimes.data.uivos

data class EnglishArticleWrapper (
    val data: List<EnglishArticleVO> = listOf(),
    val totalPages: Int = 0,
    val page: Int = 0
)
