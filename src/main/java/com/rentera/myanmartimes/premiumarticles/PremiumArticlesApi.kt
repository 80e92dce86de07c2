/*
 * Retrofit GET endpoints for premium English content: articles filtered by category, the premium
 * category list and a paged premium news feed, each returning the parsed response body.
 */
package com.rentera.myanmartimes.premiumarticles

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryResponse
import com.rentera.myanmartimes.data.api.responses.PremiumArticleCategoriesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface PremiumArticlesApi {

    /**
     * Defaults send an empty user id, page 1, ten items and type premium, so a caller can pass
     * just the category.
     */
    @GET("api/englishArticleview/getArticlesByCategory")
    suspend fun englishArticlesByCategory(
        @Query("categoryid") categoryId: String,
        @Query("userid") userId: String = "",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 10,
        @Query("type") type: String = "premium"
    ): EnglishArticlesByCategoryResponse

    @GET("api/premiumview")
    suspend fun getEnglishPremiumCategories(): PremiumArticleCategoriesResponse

    @GET("api/premiumview/getPremiumNews")
    suspend fun getEnglishPremiumNews(
        @Query("userid") userId: String,
        @Query("page") page: Int
    ): EnglishArticlesByCategoryResponse
}
