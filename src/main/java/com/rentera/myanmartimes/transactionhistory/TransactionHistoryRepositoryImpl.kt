/*
 * Fetches one page of a user's subscription plan history from an injected API and emits it as a
 * single-value flow. The network call and the mapping both run on the IO dispatcher. The page's
 * entries are filtered and copied into new objects, then wrapped together with the server's total
 * page count. Any failure is rethrown as NetworkException or AppException with a fixed message.
 */
package com.rentera.myanmartimes.transactionhistory

import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.vos.SubscribePlanHistoryListVO
import com.rentera.myanmartimes.data.vos.SubscribedPlanHistoryVO
import com.rentera.myanmartimes.utils.checkContains
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class TransactionHistoryRepositoryImpl : TransactionHistoryRepository {
    /**
     * Koin resolves the API lazily on first access, so a TransactionHistoryApi binding must be
     * registered before any flow from this class is collected.
     */
    private val api: TransactionHistoryApi by KoinJavaComponent.inject(TransactionHistoryApi::class.java)

    /**
     * Calling this function starts no request; the request runs when the returned flow is
     * collected, and runs again on every new collect.
     */
    override suspend fun getSubscribeHistories(
        userid: String,
        page: Int
    ): Flow<SubscribePlanHistoryListVO> = flow {
        // Load on the IO dispatcher, but emit from the collector's own context
        val result = withContext(Dispatchers.IO) {
            try {
                val getSubscribedList =
                    api.getSubscribeHistories(userid, page)
                (SubscribePlanHistoryListVO(
                    getSubscribedPlanHistoryList(getSubscribedList.data),
                    getSubscribedList.data.totalPages
                ))

            } catch (e: Exception) {
                // Every exception is swapped for a new one, so the original cause is not carried
                // along and callers see only the fixed message.
                when (e) {
                    is NetworkException -> {
                        throw NetworkException(
                            "No Internet Connection."
                        )
                    }
                    else -> {
                        throw AppException("User Subscribed Plan Histories Failed")
                    }
                }
            }
        }

        // Emits exactly once, after which the flow completes.
        emit(result)

    }

    /**
     * Keeps server order and copies each kept entry field by field, so an empty input list yields
     * an empty result.
     */
    private fun getSubscribedPlanHistoryList(data: SubscribePlanHistoryListVO): List<SubscribedPlanHistoryVO> {
        val getAccessLists: MutableList<SubscribedPlanHistoryVO> = ArrayList()

        // Pending plans are left out of the history
        for (i in data.subscribePlanHistoryList) {
            if (!i.status.checkContains("pending")) {
                val subscribedPlan = SubscribedPlanHistoryVO(
                    i.id,
                    i.title,
                    i.description,
                    i.plan_type,
                    i.duration,
                    services = i.services,
                    price = i.price,
                    active = i.active,
                    expireDate = i.expireDate,
                )
                getAccessLists.add(subscribedPlan)
            }
        }

        // Hands back a read-only copy rather than the mutable builder list.
        return getAccessLists.toList()
    }

}
