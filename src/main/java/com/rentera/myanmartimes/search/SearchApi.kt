package com.rentera.myanmartimes.search

import com.rentera.myanmartimes.data.api.responses.SearchEnglishArticleResponse
import com.rentera.myanmartimes.data.api.responses.SearchMyanmarArticleResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Article search by words and an inclusive yyyy-MM-dd date range (empty for none), a page at a time.
 */
interface SearchApi {
    @GET("api/englishArticleview/searchArticles")
    suspend fun searchEnglishArticles(
        @Query("keyword") query: String,
        @Query("startDate") start: String,
        @Query("endDate") end: String,
        @Query("page") page: Int,
        @Query("userid") userId: String,
    ): SearchEnglishArticleResponse

    @GET("api/myanmarArticleview/searchArticles")
    suspend fun searchMyanmarArticles(
        @Query("keyword") query: String,
        @Query("startDate") start: String,
        @Query("endDate") end: String,
        @Query("page") page: Int,
        @Query("userid") userId: String,
    ): SearchMyanmarArticleResponse
}
