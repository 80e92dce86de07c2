/*
 * Data contract for premium articles: remote fetches of categories and paged articles, a local
 * save and reads, and bookmark calls for English and Myanmar articles. Every operation is a
 * suspend function returning a Flow, so callers collect results instead of receiving a value.
 */
package com.rentera.myanmartimes.premiumarticles

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.data.vos.PremiumArticlesVO
import kotlinx.coroutines.flow.Flow

interface PremiumArticlesRepository {

    suspend fun getEnglishArticlesByCategory(
        categoryId: String,
        page: Int = 1
    ): Flow<EnglishArticlesByCategoryWrapper?>

    suspend fun getEnglishPremiumCategories(): Flow<List<CategoryVO>>

    suspend fun getEnglishPremiumArticles(
        userId: String,
        page: Int
    ): Flow<EnglishArticlesByCategoryWrapper?>

    suspend fun saveEnglishPremiumArticlesVO(vo: PremiumArticlesVO): Flow<Long>

    /**
     * The result type is nullable, so collectors must handle a null emission.
     */
    suspend fun englishBookmark(userId: String, article: ArticleVO): Flow<EnglishBookmarkVO?>

    suspend fun myanmarBookmark(userId: String, article: ArticleVO): Flow<MyanmarBookmarkVO?>

    suspend fun dbEnglishPremiumArticles(): Flow<List<DbEnglishArticleVO>?>

    suspend fun dbEnglishBookmark(): Flow<List<EnglishArticleVO>>
}
