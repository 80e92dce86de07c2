/*
 * Retrofit service that fetches the FAQ list for a given language as one FaqResponse.
 */
package com.rentera.myanmartimes.faq

import com.rentera.myanmartimes.data.api.responses.FaqResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface FaqApi {
    @GET("api/faqview")
    suspend fun getFAQs(
        @Query("language") language: String
    ):FaqResponse
}
