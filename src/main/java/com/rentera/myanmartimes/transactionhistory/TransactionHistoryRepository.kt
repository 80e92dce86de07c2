/*
 * Declares the contract for loading one page of a user's subscription plan history as a flow.
 */
package com.rentera.myanmartimes.transactionhistory

import com.rentera.myanmartimes.data.vos.SubscribePlanHistoryListVO
import kotlinx.coroutines.flow.Flow

interface TransactionHistoryRepository {
    suspend fun getSubscribeHistories(userid: String,page: Int): Flow<SubscribePlanHistoryListVO>

}
