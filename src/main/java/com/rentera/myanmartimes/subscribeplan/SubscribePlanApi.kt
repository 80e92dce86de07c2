/*
 * Retrofit endpoints for subscription plans. A GET lists plans for a language, with the user id
 * defaulting to empty. A POST pays for a chosen price.
 */
package com.rentera.myanmartimes.subscribeplan

import com.rentera.myanmartimes.data.api.responses.SubscribePlanResponse
import com.rentera.myanmartimes.data.api.responses.SubscribedPlanResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SubscribePlanApi {

    @GET("api/subscribePlanview/getSubscribePlans")
    suspend fun getSubscribePlans(
        @Query("userid")userId:String ="",
        @Query("language")language:String
    ):SubscribePlanResponse

    /**
     * Both values are sent as URL query parameters, not in a request body.
     */
    @POST("api/subscribePlanview/paymentForPlan")
    suspend fun postSubscribePlan(
        @Query("userid")userid:String,
        @Query("price_id")price_id:String
    ):SubscribedPlanResponse

}
