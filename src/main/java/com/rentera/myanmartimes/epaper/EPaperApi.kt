/*
 * Declares two Retrofit endpoints, one that lists e-papers and one that searches them between a
 * start and end date; both send the user id and language as query parameters and return an
 * EPaperResponse.
 */
package com.rentera.myanmartimes.epaper

import com.rentera.myanmartimes.data.vos.EPaperResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface EPaperApi {
    @GET("api/epaperview/getEpapers")
    suspend fun getEpapers(
        @Query("userid") userId: String,
        @Query("language") language : String,
        @Query("page") page : Int = 1
    ): EPaperResponse

    /**
     * Unlike the list call, this one also sends a page size, which defaults to 9.
     */
    @GET("api/epaperview/searchEpaper")
    suspend fun searchEPaper(
        @Query("userid") userId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate : String,
        @Query("language") language : String,
        @Query("page") page : Int = 1,
        @Query("limit") limit: Int = 9
    ) : EPaperResponse
}
