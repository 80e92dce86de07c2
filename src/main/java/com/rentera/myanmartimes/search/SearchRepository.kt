/*
 * Declares search and bookmark data access. There are paged Myanmar and English article searches
 * bounded by start and end date strings, cached bookmark reads, and bookmark writes for a user and
 * article. Every call suspends and hands back a Flow; the four bookmark calls may return null
 * instead of a flow.
 */
package com.rentera.myanmartimes.search

import com.rentera.myanmartimes.data.api.responses.SearchEnglishArticleWrapper
import com.rentera.myanmartimes.data.api.responses.SearchMyanmarArticleWrapper
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import kotlinx.coroutines.flow.Flow

interface SearchRepository {
    suspend fun myanmarSearch(query: String, startDate: String, endDate: String, page:Int): Flow<SearchMyanmarArticleWrapper>
    suspend fun englishSearch(query: String, startDate: String, endDate: String, page:Int): Flow<SearchEnglishArticleWrapper>
    suspend fun dbMyanmarBookmark(): Flow<MyanmarBookmarkVO>?
    suspend fun dbEnglishBookmark(): Flow<EnglishBookmarkVO>?
    suspend fun myanmarBookmark(userId: String, article: ArticleVO): Flow<MyanmarBookmarkVO>?
    suspend fun englishBookmark(userId: String, article: ArticleVO): Flow<EnglishBookmarkVO>?

}
