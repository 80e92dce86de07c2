/*
 * Declares the suspending Retrofit GET that fetches one page of a user's subscribed-plan history
 * by user id and page number.
 */
package com.rentera.myanmartimes.transactionhistory

import com.rentera.myanmartimes.data.api.responses.SubscribedPlanHistoriesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface TransactionHistoryApi {
    @GET("api/userview/getSubscribeHistories")
    suspend fun getSubscribeHistories(
        @Query("userid") userid: String,
        @Query("page") page: Int,
    ): SubscribedPlanHistoriesResponse
}
