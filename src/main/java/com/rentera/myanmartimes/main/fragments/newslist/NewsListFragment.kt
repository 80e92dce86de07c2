/*
 * Shows a pull-to-refresh, paged list of articles for one category, with sub-category chips that
 * narrow it. While no chip is selected, the controller is fed by the database home-article list
 * for the app language. Once a chip is selected, it is fed by englishArticles or myanmarArticles,
 * which render fills from the success states carried by viewState. onViewCreated must run
 * setUpRecyclerView and setupEmptyView before subscribeUi and loadData, because the observers and
 * render use mController and emptyView. Row, empty-view and scroll callbacks come back through the
 * delegate interfaces to open, bookmark, share, retry or load more.
 */
package com.rentera.myanmartimes.main.fragments.newslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.GlidePreloadRequestHolder
import com.airbnb.epoxy.addGlidePreloader
import com.airbnb.epoxy.preload.EpoxyModelPreloader
import com.airbnb.epoxy.preload.ViewMetadata
import com.bumptech.glide.Glide
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.TabLayoutReselectDelegate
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
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.model.HorizontalNewsDelegate
import com.rentera.myanmartimes.views.model.SubCategoryChipDelegate
import com.rentera.myanmartimes.views.viewpods.EmptyViewPod
import com.rentera.myanmartimes.views.viewpods.EmptyViewPodDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * Implements the delegate interfaces so that the controller, the empty view pod and the scroll
 * listener can call back into this fragment.
 */
class NewsListFragment : Fragment(), HorizontalNewsDelegate, EmptyViewPodDelegate,
    SmartScrollListenerDelegate, SubCategoryChipDelegate {


    private val newsListViewModel: NewsListViewModel by viewModel()
    /**
     * Koin resolves this lazily, on first access. Its imageDownloadLiveData decides whether rows
     * show images.
     */
    private val preferenceViewModel: PreferenceViewModel by KoinJavaComponent.inject(PreferenceViewModel::class.java)

    /**
     * Set in setUpRecyclerView. It must exist before any observer in subscribeUi fires.
     */
    private lateinit var mController: NewsListController
    private lateinit var mEpoxyRecyclerView: EpoxyRecyclerView
    private lateinit var emptyView: EmptyViewPod
    /**
     * Holds the icon of the row whose bookmark was last tapped. It is set only in onTapBookmark,
     * so a bookmark success can render only after such a tap.
     */
    private lateinit var bookmark: AppCompatImageView

    /**
     * True until the first setNewDataAdapter call. That call hides the empty view instead of
     * judging the list.
     */
    private var first: Boolean = true

    override fun onResume() {
        super.onResume()
        // Hands this fragment's list to the shared delegate again on every resume, so the delegate
        // keeps the list of the fragment now resumed.
        delegate?.provideRecyclerViewToActivityForScrollingBack(requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerview))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // The category must be in the view model before onViewCreated calls loadData. If the
            // key is missing, the category becomes "".
            newsListViewModel.category = it.getString(EXTRA_CATEGORY_ID, "")
        }
        return inflater.inflate(R.layout.fragment_news_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate?.provideRecyclerViewToActivityForScrollingBack(requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerview))
        setUpRecyclerView()
        setupEmptyView()
        subscribeUi()
        loadData()

        // Pull-to-refresh reuses loadData, which restarts paging at page 1.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            loadData()
        }
    }

    private fun subscribeUi() {
        preferenceViewModel.imageDownloadLiveData.observe(viewLifecycleOwner) {
            // Re-renders rows whenever the image-download preference changes.
            mController.showImageChanged(it)
        }
        newsListViewModel.viewState.observe(viewLifecycleOwner) {
            render(it)
        }
        newsListViewModel.myanmarArticles.observe(viewLifecycleOwner) {
            // The lists fetched by page are shown only while a chip is selected. With no chip, the
            // database observers below drive the list, so both sources never draw at once.
            if (newsListViewModel.selectedSubCategory.value?.isNotEmpty() == true) {
                val myanmar = it
                setNewDataAdapter(myanmar, newsListViewModel.myanmarSubCategories.value)
            }
        }
        newsListViewModel.englishArticles.observe(viewLifecycleOwner) {
            if (newsListViewModel.selectedSubCategory.value?.isNotEmpty() == true) {
                val english = it
                setNewDataAdapter(english, newsListViewModel.englishSubCategories.value)
            }

        }
        newsListViewModel.englishDbHomeArticleLive().observe(viewLifecycleOwner) {
            // A null selection counts as "" here, so the database lists apply until a chip is
            // chosen. Only the list of the app language is shown.
            if (PaperUtils.readAppLanguage() == "en" && newsListViewModel.selectedSubCategory.value
                    ?: "" == ""
            ) {
                // A database emission stops the spinner, because with no chip there is no success
                // state to stop it.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                setNewDataAdapter(it.map { item -> item.toUiVo(item) }, newsListViewModel.englishSubCategories.value)
            }
        }
        newsListViewModel.myanmarDbHomeArticleLive().observe(viewLifecycleOwner) {
            if (PaperUtils.readAppLanguage() != "en" && newsListViewModel.selectedSubCategory.value
                    ?: "" == ""
            ) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                setNewDataAdapter(it.map { item -> item.toUiVo(item) }, newsListViewModel.myanmarSubCategories.value)
            }
        }

        // Every change of selection resets paging and refetches. Selecting "sports" fetches
        // "sports". Clearing to "" fetches the whole category.
        newsListViewModel.selectedSubCategory.observe(viewLifecycleOwner) {
            newsListViewModel.currentPage = 1
            if (it.isNotEmpty()) {
                newsListViewModel.articlesByCategorySubCategory(it)
            } else {
                newsListViewModel.articlesByCategorySubCategory(newsListViewModel.category)
            }
        }
    }

    /**
     * Dispatches each view state to its renderer. Idle and other states fall through and do
     * nothing.
     */
    private fun render(state: NewsListViewState) {
        when (state) {
            is NewsListViewState.OnLoadingNewsList -> renderNewsListLoading()
            is NewsListViewState.OnFailedNewsList -> renderNewsListFailed(state)

            is NewsListViewState.OnSuccessEnglishSubCategoriesNewsList -> renderDbEnglishSubCategoryNewsListSuccess(
                state
            )
            is NewsListViewState.OnSuccessMyanmarSubCategoriesNewsList -> renderDbMyanmarSubCategoryNewsListSuccess(
                state
            )
            is NewsListViewState.OnSuccessEnglishArticlesNewsList -> renderEnglishNewsListSuccess(
                state
            )
            is NewsListViewState.OnSuccessMyanmarArticlesNewsList -> renderMyanmarNewsListSuccess(
                state
            )
            is NewsListViewState.OnSuccessAddBookmarkNewsList -> renderOnAddBookmarkSuccess()
            is NewsListViewState.OnSuccessRemoveBookmarkNewsList -> renderOnRemoveBookmarkSuccess()
            else -> {}
        }
    }

    private fun renderNewsListLoading() {
        hideEmptyView()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
    }

    private fun renderNewsListFailed(state: NewsListViewState.OnFailedNewsList) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        // Shows the failure message in a dialog on the activity's fragment manager, tagged with
        // this class's simple name.
        ErrorDialog.Builder(requireContext(), state.message).show(
            requireActivity().supportFragmentManager,
            NewsListFragment::class.java.simpleName
        )
    }

    private fun renderDbEnglishSubCategoryNewsListSuccess(state: NewsListViewState.OnSuccessEnglishSubCategoriesNewsList) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        // postValue delivers asynchronously, so setNewDataAdapter reads these sub-categories when
        // a later article list arrives.
        newsListViewModel.englishSubCategories.postValue(state.data)
    }

    private fun renderDbMyanmarSubCategoryNewsListSuccess(state: NewsListViewState.OnSuccessMyanmarSubCategoriesNewsList) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        newsListViewModel.myanmarSubCategories.postValue(state.data)
    }

    private fun renderEnglishNewsListSuccess(state: NewsListViewState.OnSuccessEnglishArticlesNewsList) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        // Returning viewState to idle keeps LiveData from redelivering this success to a new
        // observer, which would append the same page twice.
        newsListViewModel.viewState.postValue(NewsListViewState.OnIdleNewsList)
        // Page 1 replaces the list and later pages are appended. With 10 items on page 1 and 10 on
        // page 2, the list holds 20.
        if (newsListViewModel.currentPage == 1) {
            newsListViewModel.englishArticles.postValue(state.data.data)
        } else {
            // If nothing has been posted yet, an empty list is used and the page is appended to
            // it.
            val currentData = newsListViewModel.englishArticles.value?.toMutableList() ?: arrayListOf()
            currentData.addAll(state.data.data)
            newsListViewModel.englishArticles.postValue(currentData)
        }
    }

    private fun renderMyanmarNewsListSuccess(state: NewsListViewState.OnSuccessMyanmarArticlesNewsList) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        newsListViewModel.viewState.postValue(NewsListViewState.OnIdleNewsList)
        if (newsListViewModel.currentPage == 1) {
            newsListViewModel.myanmarArticles.postValue(state.data.data)
        } else {
            val currentData =
                newsListViewModel.myanmarArticles.value?.toMutableList() ?: arrayListOf()
            currentData.addAll(state.data.data)
            newsListViewModel.myanmarArticles.postValue(currentData)
        }
    }

    private fun renderOnAddBookmarkSuccess() {
        newsListViewModel.viewState.postValue(NewsListViewState.OnIdleNewsList)
        // Updates only the icon captured in onTapBookmark, then refreshes filtered article info
        // when a chip is selected.
        bookmark.setImageResource(R.drawable.ic_bookmark_black)
        synchronise()
        requireActivity().showSnackBar("Bookmarked this article.")
    }

    private fun renderOnRemoveBookmarkSuccess() {
        newsListViewModel.viewState.postValue(NewsListViewState.OnIdleNewsList)
        bookmark.setImageResource(R.drawable.ic_bookmark_gray)
        synchronise()
        requireActivity().showSnackBar("Remove Bookmark this article.")
    }

    private fun setUpRecyclerView() {
        // The fragment serves as both delegates the controller takes, so row taps and chip taps
        // return here.
        mController = NewsListController(
            this,
            this
        )
        mEpoxyRecyclerView = requireView().findViewById(R.id.recyclerview)
        mEpoxyRecyclerView.setController(mController)

        // With no item animator, whole-list replacements from setData redraw without change
        // animations.
        mEpoxyRecyclerView.itemAnimator = null
        // The listener receives this fragment as its delegate. onListEndReach is the load-more
        // path.
        mEpoxyRecyclerView.addOnScrollListener(SmartScrollListener(this))

        // A dedicated pool, so this list's recycled views are not shared with other lists.
        mEpoxyRecyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        // Preloads images through Glide ahead of scrolling. Small and large article models preload
        // their article's image_ with the flag true, and any other model calls loadImage with
        // false.
        mEpoxyRecyclerView.addGlidePreloader(
            requestManager = Glide.with(requireContext()),
            preloader = EpoxyModelPreloader.with(
                emptyList(),
                EpoxyModel::class.java,
                {
                    ViewMetadata.getDefault(
                        it
                    )
                },
                { null },
                { epoxyModel, preloadRequestHolder: GlidePreloadRequestHolder, preloadData ->
                    preloadRequestHolder.startRequest(preloadData) { requestManager ->
                        when (epoxyModel) {
                            is ArticleSmallModel_ -> requestManager.loadImage(
                                epoxyModel.article().image_,
                                true
                            )
                            is ArticleLargeModel_ -> requestManager.loadImage(
                                epoxyModel.article().image_,
                                true
                            )
                            else -> requestManager.loadImage("", false)
                        }
                    }
                }
            )
        )
    }

    override fun onTapArticle(article: ArticleVO) {
        // Opens the detail screen for the tapped article.
        requireActivity().startActivity(NewDetailActivity.intent(requireContext(), article))
    }

    override fun onTapBookmark(article: ArticleVO, bookmark: AppCompatImageView) {
        // Only account type 3 may bookmark directly. Any other type gets a dialog that offers
        // login.
        if (PaperUtils.readAccountType() == 3) {
            this.bookmark = bookmark
            newsListViewModel.bookmark(article)
        } else {
            requireActivity().askToDialog(
                resources.getString(R.string.hello),
                resources.getString(R.string.msg_to_login_bookmark),
                resources.getString(R.string.lb_login_now),
                {
                    // On confirm, the current activity is finished and LoginActivity is started,
                    // in that order.
                    requireActivity().finish()
                    requireActivity().startActivity(LoginActivity.newIntent(requireContext(), true))
                }
            )
        }
    }

    override fun onTapShare(article: ArticleVO) {
        // A null title is shared as "".
        requireActivity().actionSend(article.title_ ?: "", article.shareLink_.toString())
    }

    /**
     * Pushes a list to the controller together with the current chip selection and image
     * preference, which the controller needs to mark the chosen chip and to show or hide images.
     */
    private fun setNewDataAdapter(
        data: List<ArticleVO>,
        subcategories: List<SubcategoryVO>? = listOf()
    ) {
        // Only the first call is handled differently: it hides the empty view and clears the flag.
        // Every later call shows the empty view for an empty list. Every call pushes the data.
        if (first) {
            hideEmptyView()
            first = false
        } else {
            // An empty list on any call after the first shows the empty view, so its try-again
            // button can call loadData.
            emptyView.visibility = if (data.isNotEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        mController.setData(
            mainArticles = data,
            subCategories = subcategories,
            selectedSubCategory = newsListViewModel.selectedSubCategory.value,
            showImage = preferenceViewModel.imageDownloadLiveData.value
        )
    }

    private fun setupEmptyView() {
        // Must run before setNewDataAdapter or hideEmptyView touch emptyView.
        emptyView = requireView().findViewById(R.id.emptyViewPod)
        emptyView.setDelegate(this)
    }

    private fun hideEmptyView() {
        // Shows the list again in case it had been hidden.
        emptyView.visibility = View.GONE
        requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerview).visibility =
            View.VISIBLE
    }

    override fun onTapTryAgain() {
        // Retry from the empty view reloads from page 1, like pull-to-refresh.
        loadData()
    }

    override fun onStart() {
        super.onStart()
        // Each start refreshes filtered article info, but only while a chip is selected.
        synchronise()
    }

    private fun loadData() {
        // Resets paging before fetching, so the first result replaces the list instead of being
        // appended to it.
        newsListViewModel.currentPage = 1
        val category =
            if (newsListViewModel.selectedSubCategory.value?.isBlank() == true) {
                newsListViewModel.category
            } else {
                newsListViewModel.selectedSubCategory.value
            }


        // Sub-categories are always fetched for the main category, whatever chip is selected.
        newsListViewModel.dbSubCategoriesByCategory(
            newsListViewModel.category
        )
        newsListViewModel.articlesByCategorySubCategory(category ?: "")
    }

    private fun synchronise() {
        // A null selection counts as "", so nothing is synchronised until a chip is chosen.
        if ((newsListViewModel.selectedSubCategory.value ?: "").isNotEmpty()) {
            newsListViewModel.synchronizeFilteredArticlesInfo()
        }
    }

    override fun onListEndReach() {
        // Paging state is left to the view model. Its results come back through viewState and are
        // appended because currentPage is above 1.
        newsListViewModel.loadMore {
        }
    }

    companion object {
        /**
         * Stores the delegate in the companion, so every instance shares one delegate and each
         * call replaces the previous one.
         */
        fun newInstance(categoryId: String, delegate: TabLayoutReselectDelegate): NewsListFragment {
            val fragment = NewsListFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_CATEGORY_ID, categoryId)
            this.delegate = delegate
            fragment.arguments = bundle
            return fragment
        }

        const val EXTRA_CATEGORY_ID = "extra-category-id"
        const val EXTRA_DELEGATE = "extra-delegate"

        private var delegate : TabLayoutReselectDelegate? = null
    }

    /**
     * Tapping the selected chip clears the selection to "". Tapping any other chip selects it.
     * Either way, the selectedSubCategory observer resets paging and refetches.
     */
    override fun onClickChip(chip: String) {
        if (chip == newsListViewModel.selectedSubCategory.value) {
            newsListViewModel.selectedSubCategory.postValue("")
        } else {
            /**
             * selected sub category click
             */
            newsListViewModel.selectedSubCategory.postValue(chip)
        }
    }

    /**
     * Horizontal news taps are ignored here.
     */
    override fun onTapHorizontalNews(categoryName: String) {
    }


}
