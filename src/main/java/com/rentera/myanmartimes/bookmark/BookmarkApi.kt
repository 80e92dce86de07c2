/*
 * Declares the Retrofit suspend calls for listing a user's bookmarks and for running a bookmark
 * action on an article. The English and Myanmar variants call the same two endpoints. They differ
 * only in the default language query value and in the response type the body is parsed into.
 */
package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.api.responses.EnglishBookmarkResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarBookmarkResponse
import com.rentera.myanmartimes.data.api.responses.OperateBookmarkResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BookmarkApi {

    /**
     * Page defaults to 1, and the language default sends "english", so callers only need to pass
     * the user id.
     */
    @GET("api/bookmarkview/getBookmarkLists")
    suspend fun getEnglishBookmarkList(
        @Query("userid") userId: String,
        @Query("page") page: Int = 1,
        @Query("language") language: String = "english"
    ): EnglishBookmarkResponse


    /**
     * Sent as a POST with every value in the query string and no request body.
     */
    @POST("api/bookmarkview/operateBookmark")
    suspend fun operateEnglishBookmark(
        @Query("userid") userId: String,
        @Query("articleid") articleId: String,
        @Query("language") language: String = "english"
    ): OperateBookmarkResponse

    @GET("api/bookmarkview/getBookmarkLists")
    suspend fun getMyanmarBookmarkList(
        @Query("userid") userId: String,
        @Query("page") page: Int = 1,
        @Query("language") language: String = "myanmar"
    ): MyanmarBookmarkResponse


    @POST("api/bookmarkview/operateBookmark")
    suspend fun operateMyanmarBookmark(
        @Query("userid") userId: String,
        @Query("articleid") articleId: String,
        @Query("language") language: String = "myanmar"
    ): OperateBookmarkResponse

}
