/*
 * Pairs the first two category ids and names with the docs of two per-category article responses,
 * giving a fixed two-entry list of MyanmarHomeArticles.
 */
package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticles

internal fun buildMyanmarHomeArticles(
    categoryIds: List<String>,
    categoryNames: List<String>,
    one: MyanmarArticlesByCategoryWrapper,
    two: MyanmarArticlesByCategoryWrapper,
    ): List<MyanmarHomeArticles> {
    // Index 0 goes with one and index 1 with two; id or name lists shorter than two throw
    // IndexOutOfBoundsException, and any further entries are ignored.
    return listOf(
        MyanmarHomeArticles(
            categoryId = categoryIds[0],
            categoryName = categoryNames[0],
            articles = one.docs
        ),
        MyanmarHomeArticles(
            categoryId = categoryIds[1],
            categoryName = categoryNames[1],
            articles = two.docs
        ),
    )
}
