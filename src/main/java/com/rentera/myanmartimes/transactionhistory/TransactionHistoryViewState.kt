/*
 * Lists the three states the history view model posts: a loading marker, success carrying the
 * fetched page, and failure carrying a message.
 */
package com.rentera.myanmartimes.transactionhistory

import com.rentera.myanmartimes.data.vos.SubscribePlanHistoryListVO

sealed class TransactionHistoryViewState {
    object OnLoadingTransactionHistroy : TransactionHistoryViewState()
    data class OnSuccessTransactionHistory(val data: SubscribePlanHistoryListVO) :
        TransactionHistoryViewState()
    data class OnFailTransactionHistory(val message: String) : TransactionHistoryViewState()
}
