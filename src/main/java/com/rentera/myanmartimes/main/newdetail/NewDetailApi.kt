/*
 * Declares the Retrofit endpoints for the article detail screen as coroutine suspend calls, with
 * matching Myanmar and English versions of each. Detail fetches are GETs. View and like count
 * updates are POSTs that still send their arguments as query parameters, not as a body.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailResponse
import com.rentera.myanmartimes.data.api.responses.UpdateLikeCountResponse
import com.rentera.myanmartimes.data.api.responses.UpdateViewCountResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NewDetailApi {
    /**
     * The detail fetches take the article id first and the user id second.
     */
    @GET("api/myanmarArticleview/getArticleByID")
    suspend fun getMyanmarNewDetailById(
        @Query("articleid") articleId: String,
        @Query("userid") userId: String
    ):MyanmarNewDetailResponse

    @GET("api/englishArticleview/getArticleByID")
    suspend fun getEnglishNewDetailById(
        @Query("articleid") articleId: String,
        @Query("userid") userId: String
    ):EnglishNewDetailResponse

    /**
     * Count calls reverse that order: the user id comes first, then the article id under its
     * language-specific key.
     */
    @POST("api/viewcountview/getEngViewCount")
    suspend fun getEnglishViewCount(
        @Query("userid")userId: String,
        @Query("english_article_id")englishArticleId: String
    ):UpdateViewCountResponse

    @POST("api/viewcountview/getMyaViewCount")
    suspend fun getMyanmarViewCount(
        @Query("userid")userId: String,
        @Query("myanmar_article_id")myanmarArticleId: String
    ):UpdateViewCountResponse

    @POST("api/likecountview/getEngLikeCount")
    suspend fun getEnglishLikeCount(
        @Query("userid")userId: String,
        @Query("english_article_id")englishArticleId: String
    ):UpdateLikeCountResponse

    @POST("api/likecountview/getMyaLikeCount")
    suspend fun getMyanmarLikeCount(
        @Query("userid")userId: String,
        @Query("myanmar_article_id")myanmarArticleId: String
    ):UpdateLikeCountResponse
}
