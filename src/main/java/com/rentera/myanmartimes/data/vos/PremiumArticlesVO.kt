/*
 * Groups premium categories with an article wrapper; id defaults to 1 and categories to an empty
 * list.
 */
package com.rentera.myanmartimes.data.vos

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper

data class PremiumArticlesVO(
    val id : Int = 1,
    val categories: List<CategoryVO> = listOf(),
    val articles: EnglishArticlesByCategoryWrapper = EnglishArticlesByCategoryWrapper()
)
