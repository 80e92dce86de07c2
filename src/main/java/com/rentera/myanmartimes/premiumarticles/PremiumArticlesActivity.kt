/*
 * Shows a paged list of premium articles in an Epoxy recycler view, with category chips,
 * bookmarking, sharing, pull-to-refresh and loading more at the list end. onCreate builds the
 * views, registers LiveData observers and asks the view model for data. The view model answers
 * through viewState; render dispatches each state, and the success handlers post article lists
 * back into the view model's LiveData. Observers of those lists hand them to the controller
 * through setNewDataAdapter. Tapping a chip writes selectedCategory, whose observer resets paging
 * and fetches again, while onStart and bookmark results call synchronise to refresh the shown
 * list.
 */
package com.rentera.myanmartimes.premiumarticles

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.GlidePreloadRequestHolder
import com.airbnb.epoxy.addGlidePreloader
import com.airbnb.epoxy.preload.EpoxyModelPreloader
import com.airbnb.epoxy.preload.ViewData
import com.airbnb.epoxy.preload.ViewMetadata
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.main.epoxy.models.ArticleLargeModel_
import com.rentera.myanmartimes.main.epoxy.models.ArticleSmallModel_
import com.rentera.myanmartimes.main.epoxy.newslist.NewsListController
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
import kotlinx.android.synthetic.main.activity_premium_articles.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent.inject

class PremiumArticlesActivity : BaseActivity(), HorizontalNewsDelegate, EmptyViewPodDelegate,
    SmartScrollListenerDelegate, SubCategoryChipDelegate {

    /**
     * Scoped to this activity by Koin's viewModel delegate; it holds the paging counters, the
     * selected category and the article lists that the observers render.
     */
    private val premiumArticlesViewModel: PremiumArticlesViewModel by viewModel()
    /**
     * Resolved through Koin's plain inject, not the viewModel delegate; supplies the
     * image-download setting passed to the controller.
     */
    private val preferenceViewModel: PreferenceViewModel by inject(PreferenceViewModel::class.java)

    /**
     * Starts false; while it is true, setNewDataAdapter hides the empty view and clears the flag
     * instead of rendering the list it was given.
     */
    private var first = false
    private lateinit var mController: NewsListController
    private lateinit var mEpoxyRecyclerView: EpoxyRecyclerView
    private lateinit var emptyView: EmptyViewPod
    /**
     * The icon of the most recently tapped bookmark, kept so the add or remove result can change
     * its image; it stays uninitialised until onTapBookmark stores one.
     */
    private lateinit var bookmark: AppCompatImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_articles)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val title = resources.getString(R.string.premium_articles_title)
        setUpActionBar(toolbar, title)

        setUpRecyclerView()

        setupEmptyView()

        // The shimmer stays visible until a failure or a successful first-page or category load
        // stops it.
        startShimmer()

        // Observers registered here only receive values once the activity is started, so
        // showEmptyView below runs before any render call.
        subscribeUi()
        loadData()

        showEmptyView()

        // Pull-to-refresh goes through the same path as the first load, starting again from page
        // 1.
        swipeRefresh.setOnRefreshListener { loadData() }
    }

    private fun subscribeUi() {
        // Forwards the image-download preference to the controller whenever it changes, so rows
        // can be redrawn without new data.
        preferenceViewModel.imageDownloadLiveData.observe(this) {
            mController.showImageChanged(it)
        }

        premiumArticlesViewModel.viewState.observe(this) {
            render(it)
        }

        // The Myanmar and English lists both feed setNewDataAdapter, using the current categories
        // value for the chip row.
        premiumArticlesViewModel.myanmarArticles.observe(this) {
            setNewDataAdapter(
                it.toMutableList(),
                premiumArticlesViewModel.categories.value
            )
        }

        premiumArticlesViewModel.englishArticles.observe(this) {
            setNewDataAdapter(
                it.toMutableList(),
                premiumArticlesViewModel.categories.value
            )
        }

        // Runs on every chip change, including the first value the observer receives.
        premiumArticlesViewModel.selectedCategory.observe(this) {
            // Paging restarts from page 1 because the list is replaced with another category's
            // results.
            premiumArticlesViewModel.currentPage = 1

            // An empty string means no chip is selected, so all English premium articles are
            // fetched; otherwise only the chosen category's articles are fetched.
            if (it.isNotEmpty()) {
                premiumArticlesViewModel.englishArticleByCategory(it)
            } else {
                premiumArticlesViewModel.englishPremiumArticles()
            }
        }

        // The badge count is a LiveData shared through MainActivity, so this screen's badge
        // follows changes made elsewhere.
        MainActivity.notificationBadgeCount.observe(this) {
            setUpBadge(it)
        }
    }

    private fun render(viewState: PremiumArticlesViewState) {
        when (viewState) {
            is PremiumArticlesViewState.OnLoadingPremiumArticles -> renderPremiumArticlesLoading()
            is PremiumArticlesViewState.OnFailPremiumArticles -> renderPremiumArticlesFailed(
                viewState
            )
            is PremiumArticlesViewState.OnIdlePremiumArticles -> Unit
            is PremiumArticlesViewState.OnSuccessInitialDataLoad -> renderEnglishPremiumInitialDataLoadSuccess(
                viewState
            )
            is PremiumArticlesViewState.OnSuccessEnglishPremiumArticles -> renderEnglishPremiumArticlesSuccess(
                viewState
            )
            is PremiumArticlesViewState.OnSuccessSynchroniseEnglishPremiumArticles -> renderSynchroniseEnglishPremiumArticlesSuccess(
                viewState
            )
            is PremiumArticlesViewState.OnSuccessAddBookmarkPremiumArticles -> renderAddBookmarkPremiumArticlesSuccess()
            is PremiumArticlesViewState.OnSuccessRemoveBookmarkPremiumArticles -> renderRemoveBookmarkPremiumArticlesSuccess()
        }
    }

    /**
     * A load in progress hides the empty view and shows the refresh spinner.
     */
    private fun renderPremiumArticlesLoading() {
        hideEmptyView()
        swipeRefresh.isRefreshing = true
    }

    private fun renderPremiumArticlesFailed(viewState: PremiumArticlesViewState.OnFailPremiumArticles) {
        swipeRefresh.isRefreshing = false
        stopShimmer()

        // The callback given to the dialog finishes this activity.
        ErrorDialog.Builder(this, viewState.message, { finish() }).show(
            supportFragmentManager,
            PremiumArticlesActivity::class.java.simpleName
        )
    }

    private fun renderEnglishPremiumInitialDataLoadSuccess(viewState: PremiumArticlesViewState.OnSuccessInitialDataLoad) {
        swipeRefresh.isRefreshing = false
        stopShimmer()
        hideEmptyView()

        // Categories are posted ahead of the articles because the article observers read
        // categories.value when they build the list.
        premiumArticlesViewModel.categories.postValue(viewState.categories)
        // The total page count from the response is stored on the view model alongside the current
        // page.
        premiumArticlesViewModel.totalPage = viewState.articles.totalPages
        premiumArticlesViewModel.englishArticles.postValue(viewState.articles.data)
    }

    private fun renderEnglishPremiumArticlesSuccess(viewState: PremiumArticlesViewState.OnSuccessEnglishPremiumArticles) {
        swipeRefresh.isRefreshing = false
        stopShimmer()

        premiumArticlesViewModel.totalPage = viewState.data.totalPages
        premiumArticlesViewModel.englishArticles.postValue(viewState.data.data)
    }

    /**
     * Unlike the other success handlers, this one neither stops the shimmer nor changes totalPage;
     * it only swaps in the refreshed list.
     */
    private fun renderSynchroniseEnglishPremiumArticlesSuccess(viewState: PremiumArticlesViewState.OnSuccessSynchroniseEnglishPremiumArticles) {
        swipeRefresh.isRefreshing = false

        val data = viewState.data.data
        premiumArticlesViewModel.englishArticles.postValue(data)
    }

    private fun renderAddBookmarkPremiumArticlesSuccess() {
        // Relies on onTapBookmark having stored the tapped icon before the request was sent.
        bookmark.setImageResource(R.drawable.ic_bookmark_black)
        // Refreshes the list so its rows match the new bookmark state.
        synchronise()

        showSnackBar("Bookmarked this article.")
    }

    private fun renderRemoveBookmarkPremiumArticlesSuccess() {
        bookmark.setImageResource(R.drawable.ic_bookmark_gray)
        synchronise()

        showSnackBar("Remove Bookmark this article.")
    }

    private fun setUpRecyclerView() {
        mController = NewsListController(this, this)
        mEpoxyRecyclerView = findViewById(R.id.recyclerview)
        mEpoxyRecyclerView.setController(mController)

        //disable animation
        mEpoxyRecyclerView.itemAnimator = null

        // The listener calls back into onListEndReach on this activity when scrolling reaches the
        // end.
        mEpoxyRecyclerView.addOnScrollListener(SmartScrollListener(this))

        val requestManager = Glide.with(this)

        // No preloadable view ids are given, metadata is the default for each view and the
        // signature is null; each model's request is built by buildRequest.
        val preloader: EpoxyModelPreloader<EpoxyModel<*>, ViewMetadata?, GlidePreloadRequestHolder> =
            EpoxyModelPreloader.with(emptyList(), EpoxyModel::class.java,
                { view -> ViewMetadata.getDefault(view) },
                { null },
                { model, requestHelper, viewData ->
                    requestHelper.startRequest(viewData) {
                        buildRequest(
                            it,
                            model,
                            viewData
                        )
                    }
                }
            )
        mEpoxyRecyclerView.addGlidePreloader(requestManager, preloader = preloader)
    }

    private fun buildRequest(
        requestManager: RequestManager,
        model: EpoxyModel<*>,
        viewData: ViewData<out ViewMetadata?>
    ): RequestBuilder<*> {
        // Small and large article models preload their article image with the flag set to true;
        // any other model gets a request with an empty source and the flag false.
        return when (model) {
            is ArticleSmallModel_ -> requestManager.loadImage(model.article.image_, true)
            is ArticleLargeModel_ -> requestManager.loadImage(model.article.image_, true)
            else -> requestManager.loadImage("", false)
        }
    }

    private fun setNewDataAdapter(
        data: List<ArticleVO>,
        subcategories: List<CategoryVO>? = emptyList()
    ) {
        when {
            first -> {
                hideEmptyView()
                first = false
            }
            else -> {
                // When the list is empty the empty view is shown over the recycler view, which
                // stays visible.
                emptyView.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
                val filterSubcategories =
                    subcategories?.map { categoryVO -> categoryVO.toSubCategory() }
                mController.setData(
                    data,
                    filterSubcategories,
                    premiumArticlesViewModel.selectedCategory.value,
                    preferenceViewModel.imageDownloadLiveData.value
                )
            }
        }
    }

    private fun setupEmptyView() {
        emptyView = findViewById(R.id.emptyViewPod)
        emptyView.setDelegate(this)
    }

    /**
     * showEmptyView and hideEmptyView always show exactly one of the empty view and the recycler
     * view.
     */
    private fun showEmptyView() {
        emptyView.visibility = View.VISIBLE

        val mRecyclerView = findViewById<EpoxyRecyclerView>(R.id.recyclerview)
        mRecyclerView.visibility = View.GONE
    }

    private fun hideEmptyView() {
        emptyView.visibility = View.GONE

        val mRecyclerView = findViewById<EpoxyRecyclerView>(R.id.recyclerview)
        mRecyclerView.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()

        // Runs every time the screen comes back to the foreground, for example returning from the
        // detail screen, so bookmark and list changes show up.
        synchronise()
    }

    private fun loadData() {
        premiumArticlesViewModel.currentPage = 1

        // A blank category such as "  " becomes "" while null stays null, and both lead to
        // categoriesAndFirstPage. A value such as "Business" instead loads only that category.
        val selectCategory = when {
            premiumArticlesViewModel.selectedCategory.value?.isBlank() == true -> ""
            else -> premiumArticlesViewModel.selectedCategory.value
        }

        if (selectCategory.isNullOrEmpty()) {
            premiumArticlesViewModel.categoriesAndFirstPage()
        } else {
            premiumArticlesViewModel.englishArticleByCategory(selectCategory)
        }
    }

    private fun synchronise() {
        val currentCategory = premiumArticlesViewModel.selectedCategory.value ?: ""
        // The language setting decides which list to check: "en" checks the English list, and any
        // other value checks the Myanmar list.
        val listSize = if (PaperUtils.readAppLanguage() == "en") {
            premiumArticlesViewModel.englishArticles.value ?: emptyList()
        } else {
            premiumArticlesViewModel.myanmarArticles.value ?: emptyList()
        }

        // With no category and a list already shown, the list is reloaded from the database. With
        // a category selected, the filtered list is synchronised. With no category and an empty
        // list, nothing is requested.
        if (currentCategory.isEmpty() && listSize.isNotEmpty()) {
            premiumArticlesViewModel.dbEnglishPremiumArticles()
        } else if (currentCategory.isNotEmpty()) {
            premiumArticlesViewModel.synchronizeFilteredEnglishArticles()
        }
    }

    override fun onTapArticle(article: ArticleVO) {
        startActivity(NewDetailActivity.intent(this, article))
    }

    override fun onTapBookmark(article: ArticleVO, bookmark: AppCompatImageView) {
        // Only an account type of 3 may bookmark; any other value gets a dialog offering to open
        // the login screen.
        val role = PaperUtils.readAccountType()
        if (role == 3) {
            this.bookmark = bookmark
            premiumArticlesViewModel.bookmark(article)
        } else {
            val title = resources.getString(R.string.hello)
            val message = resources.getString(R.string.msg_to_login_bookmark)
            val loginNow = resources.getString(R.string.lb_login_now)
            askToDialog(
                title, message, loginNow,
                { startActivity(LoginActivity.newIntent(this, true)) }
            )
        }
    }

    override fun onTapShare(article: ArticleVO) {
        val title = article.title_
        // A missing title is shared as an empty string.
        actionSend(title ?: "", article.shareLink_.toString())
    }

    override fun onTapTryAgain() {
        loadData()
    }

    /*
     * Menu Option
     * */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // tvNotificationBadge is taken from the inflated action view and filled with the current
        // badge count, or 0 when there is none yet.
        menuInflater.inflate(R.menu.more_only_menu, menu)

        val item = menu?.findItem(R.id.more)
        item?.actionView?.let { view ->
            tvNotificationBadge = view.findViewById(R.id.tvNotificationBadge)

            val notificationBadge = MainActivity.notificationBadgeCount.value
            setUpBadge(notificationBadge ?: 0)


            // A menu item with a custom action view does not call onOptionsItemSelected on its
            // own, so the click is forwarded here.
            view.setOnClickListener { onOptionsItemSelected(item) }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
                R.id.more -> {
                    val view: View = findViewById(R.id.more)
                    // Only popup index 0 is handled, and it logs the user out; any other index is
                    // ignored.
                    showPopUpMenuWindow(view = view) {
                        when (it) {
                            0 -> logout()
                        }
                    }
                    true
                }
                else -> false
            }

    }

    private fun stopShimmer() {
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.visibility = View.GONE
    }

    private fun startShimmer() {
        shimmerFrameLayout.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmer()
    }

    override fun onListEndReach() {
        // Fetching the next page is left to the view model; the empty callback means nothing extra
        // happens here when it completes.
        premiumArticlesViewModel.loadMore { }
    }

    override fun onTapHorizontalNews(categoryName: String) {

    }

    override fun onClickChip(chip: String) {
        // Tapping the selected chip again clears the filter. For example, with "Sports" selected,
        // tapping "Sports" posts "" and tapping "Business" posts "Business". The selectedCategory
        // observer then refetches.
        if (chip == premiumArticlesViewModel.selectedCategory.value) {
            premiumArticlesViewModel.selectedCategory.postValue("")
        } else {
            premiumArticlesViewModel.selectedCategory.postValue(chip)
        }
    }
}
