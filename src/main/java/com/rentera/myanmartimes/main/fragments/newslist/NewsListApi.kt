/*
 * Declares two Retrofit GET endpoints that fetch one page of a category's articles, one in Myanmar
 * and one in English, each sending categoryid, userid, page and limit as query parameters.
 */
package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface NewsListApi {

    /**
     * When callers omit them, userid is sent empty, page is 1 and limit is 10; the English
     * endpoint uses the same defaults.
     */
    @GET("api/myanmarArticleview/getArticlesByCategory")
    suspend fun myanmarArticlesByCategory(
        @Query("categoryid") categoryId: String,
        @Query("userid") userId: String = "",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 10
    ) : MyanmarArticlesByCategoryResponse

    @GET("api/englishArticleview/getArticlesByCategory")
    suspend fun englishArticlesByCategory(
        @Query("categoryid") categoryId: String,
        @Query("userid") userId: String = "",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 10
    ) : EnglishArticlesByCategoryResponse
}
