/*
 * Fetches subscription plans and posts a chosen plan through the injected SubscribePlanApi, each
 * wrapped in a cold Flow that emits one response. The network call runs on Dispatchers.IO. A
 * failure reaches the collector as an AppException instead of an emission, and nothing is
 * requested until the flow is collected.
 */
package com.rentera.myanmartimes.subscribeplan

import com.rentera.myanmartimes.data.api.responses.SubscribePlanResponse
import com.rentera.myanmartimes.data.api.responses.SubscribedPlanResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class SubscribePlanRepositoryImpl : SubscribePlanRepository {
    /**
     * Resolved lazily from Koin on first access, so a SubscribePlanApi binding must exist before
     * either flow is collected.
     */
    private val api: SubscribePlanApi by KoinJavaComponent.inject(SubscribePlanApi::class.java)
    override suspend fun getSubscribePlans(language : String): Flow<SubscribePlanResponse> {
        var response = SubscribePlanResponse()
        return flow {
            // Only the call moves to IO; emit stays outside withContext because emitting from
            // another context breaks the Flow context rule and throws.
            withContext(Dispatchers.IO) {
                try {
                    // The plan list is requested for the stored user's id.
                    val userVo = PaperUtils.readUserVO()
                    val id=userVo.id
                    response = api.getSubscribePlans(id, language)
                } catch (e: Exception) {
                    if (e is NetworkException) {
                        throw AppException("No Internet Connection.")
                    } else {
                        throw AppException("Subscribe plan failed")
                    }
                }
            }
            emit(response)
        }
    }
    override suspend fun postSubscribedPlan(userid: String,price_id: String
    ): Flow<SubscribedPlanResponse> {
        var response = SubscribedPlanResponse()
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = api.postSubscribePlan(userid,price_id)
                } catch (e: Exception) {
                    if (e is NetworkException) {
                        throw AppException("No Internet Connection.")
                    } else {
                        throw AppException("Subscribed plan failed")
                    }
                }
            }
            emit(response)
        }
    }
}
