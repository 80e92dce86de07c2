/*
 * Pairs the first two category ids and names with the docs of two wrappers, in order, as a
 * two-item list of EnglishHomeArticles.
 */
package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.vos.EnglishHomeArticles

/**
 * Items after index 1 are ignored; a list with fewer than two items throws
 * IndexOutOfBoundsException, and a non-String item throws ClassCastException.
 */
private fun combineEnglishCategories(
    ids: List<*>,
    names: List<*>,
    one: EnglishArticlesByCategoryWrapper,
    two: EnglishArticlesByCategoryWrapper
): List<EnglishHomeArticles> = listOf(
    EnglishHomeArticles(ids[0] as String, names[0] as String, one.docs),
    EnglishHomeArticles(ids[1] as String, names[1] as String, two.docs)
)
