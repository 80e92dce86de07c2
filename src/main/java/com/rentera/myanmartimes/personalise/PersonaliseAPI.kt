/*
 * Declares the Retrofit endpoints for reading and changing a user's category personalisation, with
 * one pair per language. The GET calls fetch the current personalisation for a user id. The POST
 * calls send the user id and a category id as query parameters, with no request body. All are
 * suspend functions, so callers must run them from a coroutine.
 */
package com.rentera.myanmartimes.personalise

import com.rentera.myanmartimes.data.api.responses.EnglishPersonaliseResponse
import com.rentera.myanmartimes.data.api.responses.GetPersonalisationResponse
import com.rentera.myanmartimes.data.api.responses.MyanmarPersonaliseResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PersonaliseAPI {

    @GET("api/personaliseview/getEngPersonalise")
    suspend fun englishPersonalisation(
        @Query("userid") userId:String
    ): GetPersonalisationResponse

    @GET("api/personaliseview/getMyaPersonalise")
    suspend fun myanmarPersonalisation(
        @Query("userid") userId:String
    ): GetPersonalisationResponse

    @POST("api/personaliseview/operateEngPersonalise")
    suspend fun englishPersonalise(
        @Query("userid") userId: String,
        @Query("categoryid") categoryId:String
    ): EnglishPersonaliseResponse

    @POST("api/personaliseview/operateMyaPersonalise")
    suspend fun myanmarPersonalise(
        @Query("userid") userId: String,
        @Query("categoryid") categoryId:String
    ): MyanmarPersonaliseResponse
}
