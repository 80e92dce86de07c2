/*
 * Loads one page of subscription history through the Koin-injected repository on the IO dispatcher
 * and reports progress through viewState as loading, failure or success. currentPage chooses the
 * page to fetch, and loadMore moves it forward only while it is below totalPage. Both counters
 * start at 1, so loadMore invokes its callback until something else raises totalPage.
 */
package com.rentera.myanmartimes.transactionhistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.vos.SubscribedPlanHistoryVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import org.koin.java.KoinJavaComponent

class TransactionHistoryViewModel : ViewModel() {
    private val repository: TransactionHistoryRepositoryImpl by KoinJavaComponent.inject(TransactionHistoryRepositoryImpl::class.java)
    var viewState = MutableLiveData<TransactionHistoryViewState>()
    var transactionHistoryLiveData = MutableLiveData<List<SubscribedPlanHistoryVO>>()

    var currentPage = 1
    var totalPage = 1
    var hasMore = false

    fun getTransactionHistory() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Only an account type of 3 sends the stored user's id; any other type sends an
                // empty id.
                val userId = if (PaperUtils.readAccountType() == 3) PaperUtils.readUserVO().id else ""

                repository.getSubscribeHistories(
                    userId,
                    currentPage
                ).onStart {
                    // postValue is used because this runs on an IO thread, where LiveData's
                    // setValue would throw.
                    viewState.postValue(TransactionHistoryViewState.OnLoadingTransactionHistroy)
                }.catch {
                    // The fallback text is used when the exception carries no localized message.
                    viewState.postValue(TransactionHistoryViewState.OnFailTransactionHistory(it.localizedMessage?:"No Internet Connection."))
                }.collect {
                    viewState.postValue(TransactionHistoryViewState.OnSuccessTransactionHistory(it))
                }
            }
        }
    }

    fun loadMore(cbNoMore: () -> Unit = {}) {
        // With currentPage 1 and totalPage 3, this is true and page 2 is fetched; at page 3 the
        // callback runs instead.
        hasMore = currentPage < totalPage

        if (hasMore) {
            // The increment must come before the fetch because getTransactionHistory reads
            // currentPage when it runs.
            currentPage += 1
            getTransactionHistory()
        } else {
            cbNoMore.invoke()
        }
    }
}
