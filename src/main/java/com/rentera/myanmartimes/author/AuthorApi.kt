/*
 * Declares Retrofit GET endpoints that fetch one page of an author's articles, one endpoint per
 * language. Each call suspends until the body is parsed into its response type.
 */
package com.rentera.myanmartimes.author

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByAuthorResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByAuthorResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AuthorApi {
    /**
     * Only authorId is required. userid defaults to an empty string and page to 1.
     */
    @GET("api/englishArticleview/getArticlesByAuthor")
    suspend fun getEnglishArticlesByAuthor(
            @Query("authors") authorId: String,
            @Query("userid") userId: String = "",
            @Query("page") page: Int = 1
           ): EnglishArticlesByAuthorResponse

    @GET("api/myanmarArticleview/getArticlesByAuthor")
    suspend fun getMyanmarArticlesByAuthor(
            @Query("authors") authorId: String,
            @Query("userid") userId: String = "",
            @Query("page") page: Int = 1
                                          ):MyanmarArticlesByAuthorResponse

}
