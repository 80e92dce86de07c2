/*
 * Shows the user's bookmarked articles in a pull-to-refresh list, but only when
 * PaperUtils.readAccountType() returns 3; any other value gets a dialog offering login or closing
 * the screen. Every NewBookmarkViewState from the view model passes through render. List states
 * post their rows into englishArticlesLiveData or myanmarArticlesLiveData, and the observers on
 * those map the rows to ArticleVO and feed the adapter. A successful bookmark add or remove calls
 * getBookMarksDB to reload from the database. Paging runs through currentPage, totalPage and
 * loadMore on the view model, and MainActivity's shared badge count drives the menu badge.
 */
package com.rentera.myanmartimes.bookmark

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.main.newdetail.NewDetailActivity
import com.rentera.myanmartimes.utils.NestedScrollDelegate
import com.rentera.myanmartimes.utils.NestedScrollListener
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.actionSend
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.utils.logout
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.adapters.recycleradapters.BookMarkRecyclerAdapter
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.model.ArticleDelegate
import com.rentera.myanmartimes.views.viewpods.EmptyViewPod

import kotlin.LazyThreadSafetyMode

import kotlinx.android.synthetic.main.activity_bookmark.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class BookmarkActivity: BaseActivity(),ArticleDelegate, NestedScrollDelegate {
    /**
     * recyclerAdapter and mEmptyViewPod are assigned only in the account-type-3 branch of
     * onCreate, so any method that uses them depends on that branch having run.
     */
    private lateinit var recyclerAdapter: BookMarkRecyclerAdapter
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var mEmptyViewPod: EmptyViewPod


    /**
     * NONE skips synchronization, since the view model is only touched from the main thread; it is
     * created on first access.
     */
    private val bookMarkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<NewBookmarkViewModel>()
    }

    /**
     * Kept as a field so onDestroy can remove the same instance that observeForever registered.
     */
    private val badgeObserver = Observer<Int> {
        setUpBadge(it)
    }

    /*
    * Life Cycle Methods
    * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title = resources.getString(R.string.bookmark_title)
        setUpActionBar(toolbar, title)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        // The recycler, empty view, observers and refresh listener are set up only in this branch.
        if (PaperUtils.readAccountType()==3) {
            setupEmptyView()
            setupRecycler()
            subscribeUi()
            swipeRefresh.setOnRefreshListener {
                // Resetting to page 1 before getBookMarks makes a pull-to-refresh reload from the
                // first page.
                bookMarkViewModel.currentPage = 1
                bookMarkViewModel.getBookMarks()
            }
        } else {
            askToDialog(
                resources.getString(R.string.hello),
                resources.getString(R.string.msg_to_login_bookmark),
                resources.getString(R.string.lb_login_now),
                { // Positive Action
                    startActivity(LoginActivity.newIntent(this, true))
                },{ // Negative Action
                    // Declining the login prompt closes the screen, because nothing else was set
                    // up.
                    finish()
                })
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads from the database each time the activity becomes visible again, but only after
        // dataLoadedOnce is true, so the first start does not trigger it.
        if (PaperUtils.readAccountType()==3&&bookMarkViewModel.dataLoadedOnce) { // For Refresh Bookmark
            bookMarkViewModel.getBookMarksDB()
        }
    }

    override fun onDestroy() {
        MainActivity.notificationBadgeCount.removeObserver(badgeObserver)
        super.onDestroy()
    }

    /*
    * Setup UI Methods
    * */
    private fun setupRecycler() {
        recyclerAdapter = BookMarkRecyclerAdapter(this,this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = recyclerAdapter
        // The listener takes this activity as its NestedScrollDelegate and reaches back through
        // rvLayoutManager and onReachedEnd.
        nestedScrollView.setOnScrollChangeListener(NestedScrollListener(this))
    }

    /*
    * LiveData Setup Part
    * */
    private fun subscribeUi() {

        bookMarkViewModel.viewState.observe(this, Observer { viewState ->
            render(viewState)
        })

        // The empty view appears only when the list is empty and dataLoadedOnce is true; an empty
        // emission before any load goes to the else branch, which hides the empty view and gives
        // the adapter an empty list.
        bookMarkViewModel.englishArticlesLiveData.observe(this, Observer { data ->
            if (data.isEmpty() && bookMarkViewModel.dataLoadedOnce) {
                showEmptyView()
            } else {
                hideEmptyView()
                // toUiVo gets the row itself as its argument, and copy forces bookmarked to true
                // because every row on this screen is a bookmark.
                val list = data.map { dbEnglishArticle ->
                    dbEnglishArticle.toUiVo(dbEnglishArticle).copy(
                        bookmarked = true
                    )
                }
                // Each emission passes the whole mapped list, not an appended page.
                recyclerAdapter.setNewData(list.toMutableList())
            }
        })

        // Both language observers feed the same adapter, so the list shows whichever language
        // emitted most recently.
        bookMarkViewModel.myanmarArticlesLiveData.observe(this, Observer { data ->
            if (data.isEmpty() && bookMarkViewModel.dataLoadedOnce) {
                showEmptyView()
            } else {
                hideEmptyView()
                val list = data.map { dbMyanmarArticle ->
                    dbMyanmarArticle.toUiVo(dbMyanmarArticle).copy(
                        bookmarked = true
                    )
                }
                recyclerAdapter.setNewData(list.toMutableList())
            }
        })

        // observeForever is not tied to this activity's lifecycle, so badge counts arrive even
        // while the activity is stopped, until onDestroy removes the observer.
        MainActivity.notificationBadgeCount.observeForever(badgeObserver)
    }

    /*
    * UI State Methods
    * */
    private fun render(bookMarkViewState: NewBookmarkViewState) {
        when (bookMarkViewState) {
            is NewBookmarkViewState.OnLoadingBookmark -> renderBookMarkLoading()
            is NewBookmarkViewState.OnFailedBookmark -> renderBookMarkFailed(bookMarkViewState)
            is NewBookmarkViewState.OnSuccessEnglishBookmarkList -> renderEnglishBookmarkListSuccess(bookMarkViewState)
            is NewBookmarkViewState.OnSuccessMyanmarBookmarkList -> renderMyanmarBookmarkListSuccess(bookMarkViewState)
            is NewBookmarkViewState.OnSuccessDbEnglishBookmarkList -> renderDbEnglishBookmarkListSuccess(bookMarkViewState)
            is NewBookmarkViewState.OnSuccessDbMyanmarBookmarkList -> renderDbMyanmarBookmarkListSuccess(bookMarkViewState)
            is NewBookmarkViewState.OnLoadingUpdateBookmark -> renderBookMarkUpdateLoading()
            is NewBookmarkViewState.OnSuccessAddEnglishBookmark ->  renderEnglishBookMarkAddSuccess(bookMarkViewState)
            is NewBookmarkViewState.OnSuccessRemoveEnglishBookmark -> renderEnglishBookMarkRemoveSuccess(bookMarkViewState)
            is NewBookmarkViewState.OnSuccessAddMyanmarBookmark ->  renderMyanmarBookMarkAddSuccess(bookMarkViewState)
            is NewBookmarkViewState.OnSuccessRemoveMyanmarBookmark -> renderMyanmarBookMarkRemoveSuccess(bookMarkViewState)
            is NewBookmarkViewState.OnFailedUpdateBookmark -> renderBookMarkUpdateFailed(bookMarkViewState)
        }
    }

    /**
     * Only a full list load shows the refresh spinner.
     */
    private fun renderBookMarkLoading() {
        swipeRefresh.isRefreshing = true
    }

    private fun renderBookMarkUpdateLoading() {
        // An add or remove clears the spinner instead of showing it, so toggling a bookmark never
        // shows the pull-to-refresh indicator.
        swipeRefresh.isRefreshing = false
    }

    private fun renderBookMarkFailed(bookMarkViewState: NewBookmarkViewState.OnFailedBookmark) {
        swipeRefresh.isRefreshing = false
        // After a failed list load, the empty view (with its try-again delegate) replaces the list
        // behind the error dialog.
        showEmptyView()
        ErrorDialog.Builder(this, message = bookMarkViewState.message)
            .show(supportFragmentManager, BookmarkActivity::class.java.simpleName)
    }

    private fun renderEnglishBookmarkListSuccess(englishBookmarkListSuccess: NewBookmarkViewState.OnSuccessEnglishBookmarkList) {
        swipeRefresh.isRefreshing = false
        // totalPage comes only from network responses, where loadMore can read it; posting docs
        // re-enters the observer in subscribeUi.
        bookMarkViewModel.totalPage = englishBookmarkListSuccess.data.totalPages
        bookMarkViewModel.englishArticlesLiveData.postValue(englishBookmarkListSuccess.data.docs)
    }

    private fun renderMyanmarBookmarkListSuccess(myanmarBookmarkListSuccess: NewBookmarkViewState.OnSuccessMyanmarBookmarkList) {
        swipeRefresh.isRefreshing = false
        bookMarkViewModel.totalPage = myanmarBookmarkListSuccess.data.totalPages
        bookMarkViewModel.myanmarArticlesLiveData.postValue(myanmarBookmarkListSuccess.data.docs)
    }

    private fun renderDbEnglishBookmarkListSuccess(dbEnglishBookmarkListSuccess: NewBookmarkViewState.OnSuccessDbEnglishBookmarkList) { // Load data from database
        swipeRefresh.isRefreshing = false
        // Database results leave totalPage as it is and go through the same observer as network
        // results.
        bookMarkViewModel.englishArticlesLiveData.postValue(dbEnglishBookmarkListSuccess.data)
    }

    private fun renderDbMyanmarBookmarkListSuccess(dbMyanmarBookmarkListSuccess: NewBookmarkViewState.OnSuccessDbMyanmarBookmarkList) {
        swipeRefresh.isRefreshing = false
        bookMarkViewModel.myanmarArticlesLiveData.postValue(dbMyanmarBookmarkListSuccess.data)
    }

    private fun renderEnglishBookMarkAddSuccess(newsBookmarkAddSuccess: NewBookmarkViewState.OnSuccessAddEnglishBookmark) {
        swipeRefresh.isRefreshing = false
        // The list is reloaded from the database so the add shows up on screen.
        bookMarkViewModel.getBookMarksDB()
        showSnackBar("Bookmarked this article.")
    }

    private fun renderEnglishBookMarkRemoveSuccess(newsBookmarkRemoveSuccess: NewBookmarkViewState.OnSuccessRemoveEnglishBookmark) {
        swipeRefresh.isRefreshing = false
        // Reloading from the database removes the un-bookmarked article from the list.
        bookMarkViewModel.getBookMarksDB()
        showSnackBar("Remove Bookmark this article.")
    }

    private fun renderMyanmarBookMarkAddSuccess(newsBookmarkAddSuccess: NewBookmarkViewState.OnSuccessAddMyanmarBookmark) {
        swipeRefresh.isRefreshing = false
        bookMarkViewModel.getBookMarksDB()
        showSnackBar("Bookmarked this article.")
    }

    private fun renderMyanmarBookMarkRemoveSuccess(newsBookmarkRemoveSuccess: NewBookmarkViewState.OnSuccessRemoveMyanmarBookmark) {
        swipeRefresh.isRefreshing = false
        bookMarkViewModel.getBookMarksDB()
        showSnackBar("Remove Bookmark this article.")
    }

    private fun renderBookMarkUpdateFailed(bookMarkViewState: NewBookmarkViewState.OnFailedUpdateBookmark) {
        swipeRefresh.isRefreshing = false
        // Unlike a list failure, a failed update closes the activity from the dialog's callback.
        ErrorDialog.Builder(this, message = bookMarkViewState.message){
            finish()
        }
            .show(supportFragmentManager, BookmarkActivity::class.java.simpleName)
    }

    /*
    * Create Menu
    * */

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.more_only_menu, menu)

        // The "more" item uses a custom action view, which holds the notification badge.
        val signInItem = menu?.findItem(R.id.more)
        signInItem?.actionView?.apply {

            val notifyBadge = this.findViewById<TextView>(R.id.tvNotificationBadge)
            // The badge view is stored before setUpBadge runs with the current count; the count is
            // 0 when the shared LiveData has no value yet.
            tvNotificationBadge = notifyBadge
            setUpBadge(MainActivity.notificationBadgeCount.value?:0)

            // Taps on a menu item's custom action view are not sent to onOptionsItemSelected by
            // the framework, so the click is forwarded by hand.
            this.setOnClickListener {
                onOptionsItemSelected(signInItem)
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.more -> {
                // The view with the item's id is used as the popup's anchor.
                val v = this@BookmarkActivity.findViewById<View>(R.id.more)
                this.showPopUpMenuWindow(
                        view = v
                    ) {
                        // The first popup entry logs out
                        if (it == 0) {
                            // Any other popup index does nothing here.
                            logout()
                        }
                    }
                true
            }
            else -> {
                false
            }
        }
    }

    /*
    * TapListener Methods
    * */
    override fun onTapArticle(article: ArticleVO) {
        startActivity(NewDetailActivity.intent(this, article))
    }

    override fun onTapBookmark(article: ArticleVO, bookmark: AppCompatImageView) {
        // The account check is repeated here because the adapter can report a tap whatever the
        // account type.
        if (PaperUtils.readAccountType()==3) {
            bookMarkViewModel.updateBookMarks(article)
        } else {
            // Only a positive action is passed here, while onCreate also passes finish as the
            // negative action.
            askToDialog(
                resources.getString(R.string.hello),
                resources.getString(R.string.msg_to_login_bookmark),
                resources.getString(R.string.lb_login_now),
                { // Positive Action
                    startActivity(LoginActivity.newIntent(this, true))
                })
        }
    }

    override fun onTapShare(article: ArticleVO) {
        // A null title becomes an empty string before the share.
        actionSend(article.title_ ?: "", "${article.shareLink_}")
    }

    override fun onTapTryAgain() {
        // Retrying from the empty view resets to page 1, like a pull-to-refresh.
        bookMarkViewModel.currentPage = 1
        bookMarkViewModel.getBookMarks()
    }

    /*
    * EmptyView Methods
    * */
    private fun setupEmptyView() {
        // The cast assumes the layout's emptyViewPod view is an EmptyViewPod.
        mEmptyViewPod = findViewById<View>(R.id.emptyViewPod) as EmptyViewPod
        val text = resources.getString(R.string.bookmark_empty_text)
        mEmptyViewPod.setEmptyData(text)
        // Makes this activity the pod's ArticleDelegate, so its retry action reaches
        // onTapTryAgain.
        mEmptyViewPod.setDelegate(this)
    }

    private fun showEmptyView() {
        mEmptyViewPod.visibility = View.VISIBLE
        recyclerview.visibility = View.GONE
    }

    private fun hideEmptyView() {
        mEmptyViewPod.visibility = View.GONE
        recyclerview.visibility = View.VISIBLE
    }

    override fun onReachedEnd() {
        // Called by NestedScrollListener when scrolling reaches the end; paging limits are left to
        // loadMore.
        bookMarkViewModel.loadMore()
    }

    override val rvLayoutManager: LinearLayoutManager get() {
        // Evaluated on every access and cast each time; setupRecycler installs the
        // LinearLayoutManager that makes the cast hold.
        return recyclerview.layoutManager as LinearLayoutManager
    }
}
