/*
 * Contract for home-screen data in two languages, where suspend fetches and bookmark calls each
 * return a Flow, and two plain functions expose stored article lists as flows.
 */
package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.EnglishHomeArticleWrapper
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticleWrapper
import kotlinx.coroutines.flow.Flow

interface HomeRepository {
    /**
     * Takes a page number with category ids and category names as separate lists, and userId
     * defaults to empty.
     */
    suspend fun fetchEnglishHome(
        userId: String = "",
        page: Int,
        categoryIds: List<String>,
        categories: List<String>
    ): Flow<EnglishHomeArticleWrapper>

    suspend fun fetchMyanmarHome(
        userId: String = "",
        page: Int,
        categoryIds: List<String>,
        categories: List<String>
    ): Flow<MyanmarHomeArticleWrapper>

    /**
     * These are not suspend, so callers can obtain and collect the flows directly.
     */
    fun getEnglishHomeArticlesDbFlow(): Flow<List<EnglishHomeArticleWrapper>>
    fun getMyanmarHomeArticlesDbFlow(): Flow<List<MyanmarHomeArticleWrapper>>
    suspend fun bookmarkMyanmar(
        userId: String,
        articleVo: ArticleVO
    ): Flow<MyanmarBookmarkVO>

    suspend fun bookmarkEnglish(
        userId: String,
        articleVo: ArticleVO
    ): Flow<EnglishBookmarkVO>
}
