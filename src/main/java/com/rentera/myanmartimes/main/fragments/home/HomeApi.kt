/*
 * Declares the Retrofit endpoints that page through home article lists, one for English and one
 * for Myanmar, each a suspend call with its own response type.
 */
package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.responses.EnglishHomeArticleResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarHomeArticleResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApi {
    /**
     * The path is relative, so it resolves against the Retrofit base URL; page and limit have no
     * defaults, so every caller sets them.
     */
    @GET("api/englishArticleview/getArticlesList")
    suspend fun getEnglishHomeArticles(
        @Query("userid") userid: String = "",
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): EnglishHomeArticleResponse

    @GET("api/myanmarArticleview/getArticlesList")
    suspend fun getMyanmarHomeArticles(
        @Query("userid") userid: String = "",
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): MyanmarHomeArticleResponse
}
