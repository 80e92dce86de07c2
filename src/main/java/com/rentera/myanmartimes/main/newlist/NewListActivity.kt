/*
 * Shows one category's articles in an Epoxy list with subcategory chips, shimmer, pull-to-refresh
 * and paging. onCreate reads the category from the intent, and loadData asks NewsListViewModel for
 * subcategories and articles. The view model's view states reach render, which writes the results
 * back into view-model LiveData; observers of that LiveData then call setNewDataAdapter to hand
 * the data to NewsListController. While no subcategory is selected, the list comes from the
 * database home-article LiveData; once a chip is selected, it comes from the englishArticles or
 * myanmarArticles lists. setUpRecyclerView and setupEmptyView must run before subscribeUi, because
 * the observers use mController and emptyView.
 */
package com.rentera.myanmartimes.main.newlist

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.addGlidePreloader
import com.airbnb.epoxy.glidePreloader
import com.airbnb.epoxy.preload.EpoxyModelPreloader
import com.bumptech.glide.Glide
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.main.epoxy.models.ArticleLargeModel_
import com.rentera.myanmartimes.main.epoxy.models.ArticleSmallModel_
import com.rentera.myanmartimes.main.epoxy.newslist.NewsListController
import com.rentera.myanmartimes.main.fragments.newslist.NewsListViewModel
import com.rentera.myanmartimes.main.fragments.newslist.NewsListViewState
import com.rentera.myanmartimes.main.fragments.newslist.NewsListViewState.*
import com.rentera.myanmartimes.main.newdetail.NewDetailActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.SmartScrollListener
import com.rentera.myanmartimes.utils.SmartScrollListenerDelegate
import com.rentera.myanmartimes.utils.actionSend
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.utils.loadImage
import com.rentera.myanmartimes.utils.logout
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.model.HorizontalNewsDelegate
import com.rentera.myanmartimes.views.model.SubCategoryChipDelegate
import com.rentera.myanmartimes.views.viewpods.EmptyViewPod
import com.rentera.myanmartimes.views.viewpods.EmptyViewPodDelegate
import kotlinx.android.synthetic.main.activity_newlist.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent.inject

/**
 * Receives article, chip, empty-view and end-of-list callbacks from the controller, EmptyViewPod
 * and SmartScrollListener, and forwards most of them to the view model.
 */
class NewListActivity : BaseActivity(), HorizontalNewsDelegate, EmptyViewPodDelegate,
    SmartScrollListenerDelegate, SubCategoryChipDelegate {

    /**
     * Used only as the toolbar title.
     */
    private var categoryName: String = ""
    private val newsListViewModel: NewsListViewModel by viewModel()

    companion object {
        // Intent extra keys; a missing extra becomes an empty string in onCreate.
        const val CATEGORY_NAME = "category-name"
        const val CATEGORY_ID = "category-id"
    }

    private lateinit var mController: NewsListController
    private lateinit var mEpoxyRecyclerView: EpoxyRecyclerView
    private lateinit var emptyView: EmptyViewPod
    /**
     * Assigned only in onTapBookmark, and only for account type 3; the bookmark success renders
     * change this view's icon.
     */
    private lateinit var bookmark: AppCompatImageView
    /**
     * Resolved lazily through Koin's Java API instead of the viewModel delegate.
     */
    private val preferenceViewModel: PreferenceViewModel by inject(PreferenceViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newlist)
        categoryName = intent.getStringExtra(CATEGORY_NAME) ?: ""
        newsListViewModel.category = intent.getStringExtra(CATEGORY_ID) ?: ""
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar, categoryName)
        setUpRecyclerView()
        setupEmptyView()
        // The shimmer stays visible until an article render, a failure or a database emission for
        // the unfiltered list stops it.
        startShimmer()
        subscribeUi()
        loadData()
        // A refresh reruns loadData, which resets the page to 1, so the next result replaces the
        // list instead of being appended to it.
        swipeRefresh.setOnRefreshListener {
            loadData()
        }
    }

    private fun subscribeUi() {
        // Tells the controller whether images should be shown when the image-download preference
        // changes.
        preferenceViewModel.imageDownloadLiveData.observe(this) {
            mController.showImageChanged(it)
        }
        newsListViewModel.viewState.observe(this){
            render(it)
        }
        // Network article lists are shown only while a subcategory is selected; otherwise these
        // emissions are ignored and the database observers below drive the list.
        newsListViewModel.myanmarArticles.observe(this) {
            if (newsListViewModel.selectedSubCategory.value.isNullOrEmpty().not()) {
                setNewDataAdapter(
                    it,
                    newsListViewModel.myanmarSubCategories.value
                )

            }
        }
        newsListViewModel.englishArticles.observe(this) {
            if (newsListViewModel.selectedSubCategory.value.isNullOrEmpty().not()) {
                setNewDataAdapter(
                    it,
                    newsListViewModel.englishSubCategories.value
                )

            }
        }
        // Applies only to the unfiltered list: it maps stored rows to UI objects with toUiVo and
        // stops the refresh spinner and shimmer itself, since no paged render state may follow.
        newsListViewModel.englishDbHomeArticleLive().observe(this) {
            if (newsListViewModel.selectedSubCategory.value.orEmpty().isEmpty()) {
                swipeRefresh.isRefreshing = false
                stopShimmer()
                setNewDataAdapter(it.map { vo ->
                    vo.toUiVo(vo)
                }.toMutableList(), newsListViewModel.englishSubCategories.value)
            }
        }
        newsListViewModel.myanmarDbHomeArticleLive().observe(this) {
            if (newsListViewModel.selectedSubCategory.value.orEmpty().isEmpty()) {
                swipeRefresh.isRefreshing = false
                stopShimmer()
                setNewDataAdapter(it.map { vo ->
                    vo.toUiVo(vo)
                }.toMutableList(), newsListViewModel.myanmarSubCategories.value)
            }
        }

        // Any selection change resets paging to page 1 and refetches; an empty selection means
        // "all", so the category id itself is requested.
        newsListViewModel.selectedSubCategory.observe(this) {
            newsListViewModel.currentPage = 1
            if (it.isNotEmpty()) {
                newsListViewModel.articlesByCategorySubCategory(it)
            } else {
                newsListViewModel.articlesByCategorySubCategory(newsListViewModel.category)
            }
        }
        MainActivity.notificationBadgeCount.observe(this) {
            setUpBadge(it)
        }
    }

    /**
     * Subcategory states only store their data, article states merge pages, and bookmark states
     * update the tapped icon; every other state is ignored.
     */
    private fun render(it: NewsListViewState) {
        when (it) {
            is OnLoadingNewsList -> renderNewsListLoading()
            is OnFailedNewsList -> renderNewsListFailed(it)
            is OnSuccessEnglishSubCategoriesNewsList -> renderDbEnglishSubCategoryNewsListSuccess(
                it
            )
            is OnSuccessMyanmarSubCategoriesNewsList -> renderDbMyanmarSubCategoryNewsListSuccess(
                it
            )
            is OnSuccessEnglishArticlesNewsList -> renderEnglishNewsListSuccess(it)
            is OnSuccessMyanmarArticlesNewsList -> renderMyanmarNewsListSuccess(it)
            is OnSuccessAddBookmarkNewsList -> renderOnAddBookmarkSuccess()
            is OnSuccessRemoveBookmarkNewsList -> renderOnRemoveBookmarkSuccess()
            else -> {}
        }
    }

    private fun stopShimmer() {
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.isVisible = false
    }

    private fun startShimmer() {
        shimmerFrameLayout.isVisible = true
        shimmerFrameLayout.startShimmer()
    }

    private fun renderNewsListLoading() {
        hideEmptyView()
        swipeRefresh.isRefreshing = true
    }

    /**
     * The error dialog's callback finishes the activity, so a failed load closes this screen.
     */
    private fun renderNewsListFailed(it: OnFailedNewsList) {
        swipeRefresh.isRefreshing = false
        stopShimmer()
        ErrorDialog.Builder(this, it.message) {
            finish()
        }.show(
            supportFragmentManager,
            NewListActivity::class.java.simpleName
        )
    }

    /**
     * Nothing in this class observes the subcategory LiveData, so new chips appear only the next
     * time an article list goes through setNewDataAdapter, which reads this value then.
     */
    private fun renderDbEnglishSubCategoryNewsListSuccess(it: OnSuccessEnglishSubCategoriesNewsList) {
        swipeRefresh.isRefreshing = false
        newsListViewModel.englishSubCategories.postValue(it.data)
    }

    private fun renderDbMyanmarSubCategoryNewsListSuccess(it: OnSuccessMyanmarSubCategoriesNewsList) {
        swipeRefresh.isRefreshing = false
        newsListViewModel.myanmarSubCategories.postValue(it.data)
    }

    /**
     * Page 1 replaces the list, and later pages are appended to a copy of the current value: 10
     * items plus a page of 10 gives 20 posted. A null current value starts from an empty list.
     */
    private fun renderEnglishNewsListSuccess(it: OnSuccessEnglishArticlesNewsList) {
        swipeRefresh.isRefreshing = false
        stopShimmer()
        if (newsListViewModel.currentPage == 1) {
            newsListViewModel.englishArticles.postValue(it.data.data)
        } else {
            val articles = newsListViewModel.englishArticles.value?.toMutableList() ?: mutableListOf()
            articles.addAll(it.data.data)
            newsListViewModel.englishArticles.postValue(articles)
        }
    }

    private fun renderMyanmarNewsListSuccess(it: OnSuccessMyanmarArticlesNewsList) {
        swipeRefresh.isRefreshing = false
        stopShimmer()
        if (newsListViewModel.currentPage == 1) {
            newsListViewModel.myanmarArticles.postValue(it.data.data)
        } else {
            val articles = newsListViewModel.myanmarArticles.value?.toMutableList() ?: mutableListOf()
            articles.addAll(it.data.data)
            newsListViewModel.myanmarArticles.postValue(articles)
        }
    }

    /**
     * Resyncs the filtered articles so that the list matches the new bookmark state; synchronise
     * does nothing while no subcategory is selected.
     */
    private fun renderOnAddBookmarkSuccess() {
        bookmark.setImageResource(R.drawable.ic_bookmark_black)
        synchronise()
        showSnackBar("Bookmarked this article.")
    }

    private fun renderOnRemoveBookmarkSuccess() {
        bookmark.setImageResource(R.drawable.ic_bookmark_gray)
        synchronise()
        showSnackBar("Remove Bookmark this article.")
    }

    /**
     * Turns off item animations, gives the list its own view pool, and lets Glide preload images
     * of the small and large article models ahead of scrolling; other models get an empty request
     * with false.
     */
    private fun setUpRecyclerView() {
        mController = NewsListController(this, this)
        mEpoxyRecyclerView = findViewById(R.id.recyclerview)
        mEpoxyRecyclerView.setController(mController)
        mEpoxyRecyclerView.itemAnimator = null
        mEpoxyRecyclerView.addOnScrollListener(SmartScrollListener(this))
        mEpoxyRecyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        mEpoxyRecyclerView.addGlidePreloader(
            Glide.with(this),
            preloader = glidePreloader { requestManager, model: EpoxyModel<*>, _ ->
                when (model) {
                    is ArticleSmallModel_ -> {
                        requestManager.loadImage(model.article().image_, true)
                        }
                    is ArticleLargeModel_ -> {
                        requestManager.loadImage(model.article().image_, true)
                        }
                    else -> {
                        requestManager.loadImage("", false)
                    }
                }
            })
    }

    /**
     * Shows the empty view for an empty list and passes the current chip selection and image
     * preference to the controller, so it can mark the selected chip and decide on images.
     */
    private fun setNewDataAdapter(
        data: List<ArticleVO>,
        subcategories: List<SubcategoryVO>? = listOf(),
    ) {
        emptyView.isVisible = data.isEmpty()
        mController.setData(
            data, subcategories,
            newsListViewModel.selectedSubCategory.value, preferenceViewModel.imageDownloadLiveData.value
        )
    }

    private fun setupEmptyView() {
        emptyView = findViewById(R.id.emptyViewPod)
        emptyView.setDelegate(this)
    }

    /**
     * Looks the recycler up by id again rather than using mEpoxyRecyclerView; it is the same view.
     */
    private fun hideEmptyView() {
        emptyView.visibility = View.GONE
        findViewById<EpoxyRecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
    }
    /**
     * Each time the screen becomes visible, it clears the view model's apiCalled flag and resyncs
     * the filtered articles.
     */
    override fun onStart() {
        super.onStart()
        newsListViewModel.apiCalled = false
        synchronise()
    }

    /**
     * Intentionally left empty; horizontal news taps do nothing on this screen.
     */
    override fun onTapHorizontalNews(categoryName: String) {

    }

    /**
     * A blank non-null selection falls back to the category id, and a null selection becomes ""
     * through orEmpty. For example, null sends "", "" sends the category id, and "abc" sends
     * "abc".
     */
    private fun loadData() {
        newsListViewModel.currentPage = 1 //set current page as 1
        val subCategory = newsListViewModel.selectedSubCategory.value
        val selectedSubCat = if (subCategory != null && subCategory.isBlank()) {
            newsListViewModel.category
        } else {
            newsListViewModel.selectedSubCategory.value
        }
        newsListViewModel.dbSubCategoriesByCategory(newsListViewModel.category)
        newsListViewModel.articlesByCategorySubCategory(selectedSubCat.orEmpty())
    }

    /**
     * Only the filtered, network-backed list needs syncing; the unfiltered list comes from the
     * database LiveData.
     */
    private fun synchronise() {
        if (newsListViewModel.selectedSubCategory.value.orEmpty().isNotEmpty()) {
                newsListViewModel.synchronizeFilteredArticlesInfo()
        }
    }

    override fun onTapArticle(article: ArticleVO) {
        startActivity(NewDetailActivity.intent(this, article))
    }

    /**
     * Only account type 3 may bookmark. Any other type gets a login prompt, whose button opens
     * LoginActivity with true.
     */
    override fun onTapBookmark(article: ArticleVO, bookmark: AppCompatImageView) {
        when (PaperUtils.readAccountType()) {
            3 -> {
                this@NewListActivity.bookmark = bookmark
                newsListViewModel.bookmark(article)
            }
            else -> {
                val title = resources.getString(R.string.hello)
                val btnTxt = resources.getString(R.string.lb_login_now)
                val msg = resources.getString(R.string.msg_to_login_bookmark)
                this.askToDialog(title, msg, btnTxt, {
                    startActivity(LoginActivity.newIntent(this, true))
                })
            }
        }
    }

    override fun onTapShare(article: ArticleVO) {
        // A missing title is shared as an empty string.
        actionSend(article.title_ ?: "", "${article.shareLink_}")
    }

    override fun onTapTryAgain() {
        loadData()
    }

    /**
     * The badge lives in the menu item's custom action view. A click on that view does not reach
     * onOptionsItemSelected by itself, so it is forwarded by hand, and the badge starts from the
     * current shared count or 0.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.more_only_menu, menu)
        val item: MenuItem? = menu?.findItem(R.id.more)
        item?.actionView?.let {
            tvNotificationBadge = it.findViewById(R.id.tvNotificationBadge)
            setUpBadge(MainActivity.notificationBadgeCount.value ?: 0)
            it.setOnClickListener {
                onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more -> {
                // In the popup, index 0 logs out; other indexes do nothing here.
                showPopUpMenuWindow("", findViewById(R.id.more),{
                    when (it) {
                        0 -> {
                            logout()
                        }
                    }
                })
                true
            }
            else -> false
        }
    }

    /**
     * Fired by SmartScrollListener at the end of the list; the view model loads the next page and
     * its render appends to the list, with an empty completion callback.
     */
    override fun onListEndReach() {
        newsListViewModel.loadMore { }
    }

    /**
     * Tapping the selected chip again posts "", which clears the filter; the selectedSubCategory
     * observer then refetches the whole category from page 1.
     */
    override fun onClickChip(chip: String) {
        if (chip == newsListViewModel.selectedSubCategory.value) {
            newsListViewModel.selectedSubCategory.postValue("") //case reselect the same selection
        } else {
         newsListViewModel.selectedSubCategory.postValue(chip)
        }
    }
}
