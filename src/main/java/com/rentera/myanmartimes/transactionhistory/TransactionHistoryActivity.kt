/*
 * Shows the user's subscribed-plan history as a paged list, with pull-to-refresh, an empty view
 * with a retry action, and load-more on scroll. The ViewModel's viewState drives the refresh
 * spinner. On success it writes the page into transactionHistoryLiveData, and a second observer on
 * that list then binds the RecyclerView or shows the empty view. Page 1 replaces the list and
 * later pages are appended to it. Swipe refresh and the empty view's try-again both reset
 * currentPage to 1 before fetching, while NestedScrollListener calls onReachedEnd to ask for the
 * next page.
 */
package com.rentera.myanmartimes.transactionhistory

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.list.rados.fast_list.bind
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.vos.SubscribedPlanHistoryVO
import com.rentera.myanmartimes.utils.NestedScrollDelegate
import com.rentera.myanmartimes.utils.NestedScrollListener
import com.rentera.myanmartimes.utils.articleDateFormat
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.viewpods.EmptyViewPod
import com.rentera.myanmartimes.views.viewpods.EmptyViewPodDelegate
import kotlinx.android.synthetic.main.activity_transaction_history.*
import kotlinx.android.synthetic.main.layout_item_trasaction_history.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransactionHistoryActivity: BaseActivity(), NestedScrollDelegate, EmptyViewPodDelegate {
    /**
     * Obtained through Koin's viewModel delegate, so it outlives configuration changes and keeps
     * its list and page counters across them.
     */
    private val transactionHistoryViewModel: TransactionHistoryViewModel by viewModel()
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mEmptyViewPod: EmptyViewPod

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_history)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val title = resources.getString(R.string.transaction_history)
        setUpActionBar(toolbar, title)
        // Must be set before subscribeUi, because bindData and rvLayoutManager read this
        // lateinit field.
        mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val nestedScrollView: NestedScrollView = findViewById(R.id.nestedScrollViewT)
        // This activity is the listener's delegate, which reaches it through rvLayoutManager
        // and onReachedEnd.
        nestedScrollView.setOnScrollChangeListener(NestedScrollListener(this))

        subscribeUi()
        setUpSwipeRefresh()
        setupEmptyView()
    }

    private fun subscribeUi(){
        // Fetches only when no list has been stored yet, so after a recreation the retained list
        // is shown by the observer below without a new request.
        if (transactionHistoryViewModel.transactionHistoryLiveData.value == null) {
            transactionHistoryViewModel.getTransactionHistory()
        }
        transactionHistoryViewModel.viewState.observe(this, Observer {
            render(it)
        })
        // Runs on every postValue from the success renderer; an empty list, including an empty
        // first page, switches to the empty view instead of binding.
        transactionHistoryViewModel.transactionHistoryLiveData.observe(this, Observer {
            if(it.isNotEmpty()){
                hideEmptyView()
                bindData(it)
            }else{
                showEmptyView()
            }
        }) }

    private fun render(viewState: TransactionHistoryViewState) {
        when (viewState) {
            is TransactionHistoryViewState.OnLoadingTransactionHistroy -> renderOnLoadingTransactionHistory()
            is TransactionHistoryViewState.OnSuccessTransactionHistory -> renderOnSuccessTransactionHistory(viewState)
            is TransactionHistoryViewState.OnFailTransactionHistory -> renderOnFailTransactionHistory(viewState)
        }

    }

    private fun bindData(data: List<SubscribedPlanHistoryVO>) {
        // Binds the whole accumulated list each time and reuses the one layout manager, so an
        // appended page appears by rebinding every item again.
        rvTransactionHistory.bind(
            data, R.layout.layout_item_trasaction_history
        ) { itemView, data, _ ->
            itemView.tv_plan_name.text = data.title
            itemView.tv_plan_desc.text = data.description
            var status: String
            // Active plans get the future-tense prefix and inactive ones the past-tense prefix,
            // each followed by the formatted expiry date.
            if (data.active) {
                status = "Expiry Date on "
            } else {
                status = "Expired on "
            }
            // A blank expiry date skips formatting and clears the view's date text.
            if (data.expireDate.isNotEmpty()){
                itemView.tv_expire_date.text =String.format("$status${data.expireDate.articleDateFormat()}")
            } else {
                itemView.tv_expire_date.text = ""
            }

        }.layoutManager(mLayoutManager)
    }

    private fun renderOnLoadingTransactionHistory() {
        swipeRefresh.isRefreshing = true
    }
    private fun renderOnSuccessTransactionHistory(viewState: TransactionHistoryViewState.OnSuccessTransactionHistory) {
        swipeRefresh.isRefreshing = false
        transactionHistoryViewModel.totalPage = viewState.data.totalPages
        // Page 1 replaces whatever was shown, which is how a refresh or retry drops pages loaded
        // earlier.
        if (transactionHistoryViewModel.currentPage == 1) {
            transactionHistoryViewModel.transactionHistoryLiveData.postValue(
                viewState.data.subscribePlanHistoryList.toMutableList()
            )
        } else {
            // Copies the current list, or starts from an empty one, and appends the new page: 10
            // shown items plus a 10-item second page posts a 20-item list. A new list object is
            // posted instead of the old one being changed.
            val data: MutableList<SubscribedPlanHistoryVO> = transactionHistoryViewModel.transactionHistoryLiveData.value?.toMutableList() ?: mutableListOf()
            data.addAll(viewState.data.subscribePlanHistoryList)
            transactionHistoryViewModel.transactionHistoryLiveData.postValue(data)
        }
    }

    private fun renderOnFailTransactionHistory(viewState: TransactionHistoryViewState.OnFailTransactionHistory) {
        swipeRefresh.isRefreshing = false
        // Hides the list behind the empty view, whose try-again action reaches onTapTryAgain, and
        // shows the failure message in a snackbar.
        showEmptyView()
        showSnackBar(viewState.message)
    }

    private fun setUpSwipeRefresh() {
        swipeRefresh.setOnRefreshListener {
            // Resetting to page 1 makes the success renderer replace the list instead of appending
            // to it.
            transactionHistoryViewModel.currentPage=1
            transactionHistoryViewModel.getTransactionHistory()
        }
    }

    private fun setupEmptyView() {

        mEmptyViewPod = findViewById(R.id.emptyViewPod)
        val emptyViewMessage: String = resources.getString(R.string.no_subscribe_plan)
        mEmptyViewPod.setEmptyData(emptyViewMessage)
        // Routes the empty view's try-again action to onTapTryAgain.
        mEmptyViewPod.setDelegate(this)
    }

    private fun showEmptyView(){
        mEmptyViewPod.visibility =View.VISIBLE
        rvTransactionHistory.visibility = View.GONE
    }

    private fun hideEmptyView(){
        mEmptyViewPod.visibility =View.GONE
        rvTransactionHistory.visibility = View.VISIBLE
    }
    /**
     * Does the same reset and fetch as pull-to-refresh, started from the empty view.
     */
    override fun onTapTryAgain() {
        transactionHistoryViewModel.currentPage=1
        transactionHistoryViewModel.getTransactionHistory()
    }

    /**
     * Handed to NestedScrollListener through NestedScrollDelegate; it is the same instance
     * bindData attaches to the RecyclerView.
     */
    override val rvLayoutManager: LinearLayoutManager get() {
        return mLayoutManager
    }

    /**
     * Called by NestedScrollListener when scrolling reaches the end; choosing and requesting the
     * next page is left to the ViewModel's loadMore.
     */
    override fun onReachedEnd() {
        transactionHistoryViewModel.loadMore()
    }
}
