/*
 * Shows the home news feed: it picks the English or Myanmar database stream by the stored app
 * language, splits that stream's first wrapper into lead articles, category names and per-category
 * lists, and passes them to an Epoxy controller. HomeViewModel view states drive the refresh
 * spinner, the empty view, snackbars and the icon of the last tapped bookmark. onViewCreated must
 * build the controller before the observers that call it are registered. Taps on articles,
 * categories, bookmarks and share leave for other screens, and reaching the list end asks the view
 * model for more pages.
 */
package com.rentera.myanmartimes.main.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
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
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.EnglishHomeArticles
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticles
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.MainViewModel
import com.rentera.myanmartimes.main.TabLayoutReselectDelegate
import com.rentera.myanmartimes.main.epoxy.home.HomeController
import com.rentera.myanmartimes.main.epoxy.models.ArticleLargeModel_
import com.rentera.myanmartimes.main.epoxy.models.ArticleSmallModel_
import com.rentera.myanmartimes.main.newdetail.NewDetailActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.SmartScrollListener
import com.rentera.myanmartimes.utils.SmartScrollListenerDelegate
import com.rentera.myanmartimes.utils.actionSend
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.utils.loadImage
import com.rentera.myanmartimes.utils.navigateWorks
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.model.HorizontalNewsDelegate
import com.rentera.myanmartimes.views.viewpods.EmptyViewPod
import kotlinx.android.synthetic.main.fragment_home.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * Acts as the controller's tap delegate and the scroll listener's delegate, so every row callback
 * and end-of-list event comes back here.
 */
class HomeFragment : Fragment(), HorizontalNewsDelegate,
    SmartScrollListenerDelegate {

    companion object {
        const val EXTRA_DELEGATE = "extra-delegate"
        /**
         * Kept in the companion, so it is shared by every HomeFragment, and each newInstance call
         * replaces the delegate for all of them.
         */
        private var onTabLayoutReselectDelegate: TabLayoutReselectDelegate? = null
        fun newInstance(delegate: TabLayoutReselectDelegate) =
            HomeFragment().apply { onTabLayoutReselectDelegate = delegate }
    }

    private lateinit var mController: HomeController
    private lateinit var emptyView: EmptyViewPod
    private lateinit var mEpoxyRecyclerView: EpoxyRecyclerView

    /**
     * homeViewModel is scoped to this fragment and mainViewModel to the host activity, while
     * preferenceViewModel comes straight from the Koin container.
     */
    private val homeViewModel: HomeViewModel by viewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()
    private val preferenceViewModel: PreferenceViewModel by KoinJavaComponent.inject(PreferenceViewModel::class.java)

    /**
     * The list is handed over again on every resume, so the activity's tab-reselect scroll goes to
     * this fragment's list when it comes back.
     */
    override fun onResume() {
        super.onResume()
        onTabLayoutReselectDelegate?.provideRecyclerViewToActivityForScrollingBack(
            recyclerview
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler view setup must run before subscribeUi, because the image preference
        // observer hands its value to mController.
        setUpRecyclerView()
        onTabLayoutReselectDelegate?.provideRecyclerViewToActivityForScrollingBack(
            recyclerview
        )
        subscribeUi()
        setupEmptyView()

        // A pull refresh calls the same forced reload as the try-again button; the spinner stops
        // when the database observer fires or a failure state arrives.
        swipeRefresh.setOnRefreshListener {
            homeViewModel.getHomeArticles(true)
        }
    }


    /**
     * Holds the bookmark icon from the most recent tap. onTapBookmark sets it before asking the
     * view model, and it must be set before a bookmark success state is rendered.
     */
    private lateinit var bookmark: AppCompatImageView

    private fun subscribeUi() {
        // Observers
        homeViewModel.viewStates.observe(viewLifecycleOwner, Observer { render(it) })
        // This observer is bound to the view lifecycle, so it calls mController with the latest
        // preference while the view is started.
        preferenceViewModel.imageDownloadLiveData.observe(viewLifecycleOwner, Observer { mController.showImageChanged(it) })

        // The language is read once per subscription, so only one of the two database streams is
        // observed for the life of this view.
        if (PaperUtils.readAppLanguage() == "en") {
            homeViewModel.englishDbHomeArticleLive.observe(
                viewLifecycleOwner,
                Observer { englishList ->
                    swipeRefresh.isRefreshing = false
                    // An empty result only stops the spinner. Otherwise only the first wrapper is
                    // used, and its totalPages is stored for paging.
                    if (englishList.isNotEmpty()) {
                        val englishWrapper = englishList.first()
                        homeViewModel.totalPage = englishWrapper.totalPages
                        val homeArticles =
                            homeViewModel.getEnglishHomeArticlesToBind(englishWrapper)
                        // The map from the view model is keyed by "news", "cat-names" and
                        // "cat-articles" and is cast without checks. The empty view appears when
                        // "news" is empty, and only renderOnLoadingHome hides it again.
                        if ((homeArticles["news"] as List<*>).isEmpty()) {
                            showEmptyView()
                        } else {
                            val mainArticles = homeArticles["news"] as List<ArticleVO>
                            val categoryNames = homeArticles["cat-names"] as List<String>
                            val articles = homeArticles["cat-articles"] as List<List<ArticleVO>>
                            // Images are shown by default until the preference stream has emitted
                            // a value.
                            val imageDownloaded = preferenceViewModel.imageDownloadLiveData.value ?: true
                            bindRecyclerviewData(mainArticles, categoryNames, articles, imageDownloaded)
                        }
                    }
                })
        } else {
            // Same steps as the English branch, using the Myanmar wrapper and its own conversion
            // method.
            homeViewModel.myanmarDbHomeArticleLive.observe(
                viewLifecycleOwner,
                Observer { myanmarList ->
                    swipeRefresh.isRefreshing = false
                    if (myanmarList.isNotEmpty()) {
                        val myanmarWrapper = myanmarList.first()
                        homeViewModel.totalPage = myanmarWrapper.totalPages
                        val homeArticles =
                            homeViewModel.getMyanmarHomeArticlesToBind(myanmarWrapper)
                        if ((homeArticles["news"] as List<*>).isEmpty()) {
                            showEmptyView()
                        } else {
                            val mainArticles = homeArticles["news"] as List<ArticleVO>
                            val categoryNames = homeArticles["cat-names"] as List<String>
                            val articles = homeArticles["cat-articles"] as List<List<ArticleVO>>
                            val imageDownloaded = preferenceViewModel.imageDownloadLiveData.value ?: true
                            bindRecyclerviewData(mainArticles, categoryNames, articles, imageDownloaded)
                        }
                    }
                })

        }
    }

    /**
     * Passes all three lists and the image flag to the controller in one setData call, which
     * rebuilds the list models.
     */
    private fun bindRecyclerviewData(
        mainArticles: List<ArticleVO>,
        categoryNames: List<String>,
        horizontalArticles: List<List<ArticleVO>>,
        showImage: Boolean? = true
    ) {
        mController.setData(mainArticles, categoryNames, horizontalArticles, showImage)
    }

    /**
     * Only loading, failure and the two bookmark results change the screen; any other state is
     * ignored here.
     */
    private fun render(state: HomeViewState) {
        when (state) {
            is HomeViewState.OnLoadingHome -> renderOnLoadingHome()
            is HomeViewState.OnFailedHome -> renderOnFailedHome(state)
            is HomeViewState.OnSuccessAddBookMarkHome -> renderOnAddBookmarkSuccess()
            is HomeViewState.OnSuccessRemoveBookMarkHome -> renderOnRemoveBookmarkSuccess()
            else -> {}
        }
    }

    /**
     * Sets the icon saved by the last bookmark tap back to gray.
     */
    private fun renderOnRemoveBookmarkSuccess() {
        swipeRefresh.isRefreshing = false
        bookmark.setImageResource(R.drawable.ic_bookmark_gray)

        requireActivity().showSnackBar("Remove Bookmark this article.")
    }

    /**
     * Sets the icon saved by the last bookmark tap to black.
     */
    private fun renderOnAddBookmarkSuccess() {
        swipeRefresh.isRefreshing = false
        bookmark.setImageResource(R.drawable.ic_bookmark_black)

        requireActivity().showSnackBar("Bookmarked this article.")
    }

    private fun renderOnLoadingHome() {
        swipeRefresh.isRefreshing = true
        hideEmptyView()
    }

    /**
     * Stops the spinner, shows the state's message and posts an empty list to the view model's
     * newsLiveData.
     */
    private fun renderOnFailedHome(state: HomeViewState.OnFailedHome) {
        swipeRefresh.isRefreshing = false
        requireActivity().showSnackBar(state.message)
        homeViewModel.newsLiveData.postValue(emptyList())
    }


    /**
     * Runs before subscribeUi because the preference and database observers call mController.
     */
    private fun setUpRecyclerView() {
        mController = HomeController(this)

        mEpoxyRecyclerView = requireView().findViewById(R.id.recyclerview)
        // With no item animator, each setData rebuild replaces rows without change animations.
        mEpoxyRecyclerView.itemAnimator = null

        /* set controller & its properties */
        mEpoxyRecyclerView.setController(mController)
        mEpoxyRecyclerView.addOnScrollListener(SmartScrollListener(this))

        // Gives this list its own new recycled view pool.
        mEpoxyRecyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())


        val glide = Glide.with(requireContext())
        // Passed to the preloader as its list of view ids.
        val viewNewsIds = emptyList<Int>()
        // Builds the Glide request for a model about to scroll into view: small and large article
        // models load their article's image_ with true, and any other model loads an empty path
        // with false.
        val buildRequest: (RequestManager, EpoxyModel<*>, ViewData<out ViewMetadata?>) -> RequestBuilder<*> =
            { requestManager, model, _ ->
                if (model is ArticleSmallModel_) {
                    requestManager.loadImage(model.article().image_, true)
                } else if (model is ArticleLargeModel_) {
                    requestManager.loadImage(model.article().image_, true)
                } else {
                    requestManager.loadImage("", false)
                }
            }
        // The arguments are the view ids, the model class (so every model is considered), a
        // metadata lambda using the default metadata, a signature lambda that always returns null,
        // and the preload step, which starts buildRequest's request for that model.
        val preloader: EpoxyModelPreloader<EpoxyModel<*>, ViewMetadata?, GlidePreloadRequestHolder> = EpoxyModelPreloader.with(
            viewNewsIds,
            EpoxyModel::class.java,
            { glideView -> ViewMetadata.getDefault(glideView) },
            { null },
            { model, preloadRequestBuilder, viewData ->
                preloadRequestBuilder.startRequest(viewData) { requestManager ->
                    buildRequest(requestManager, model, viewData)
                }
            }
        )
        // Attaches the preloader to the list with this fragment's Glide request manager.
        mEpoxyRecyclerView.addGlidePreloader(
            glide,
            preloader = preloader
        )
    }

    /**
     * Searches the first database wrapper's horizontals for the tapped category name. If several
     * match, the last one is kept. With no match, empty id and name strings are passed on. The
     * user's preferred category ids come from the shared MainViewModel, or an empty list if there
     * are none yet.
     */
    override fun onTapHorizontalNews(categoryName: String) {
        if (PaperUtils.readAppLanguage() == "en") {
            var englishListModel: EnglishHomeArticles? = null
            homeViewModel.englishDbHomeArticleLive.value?.let {
                val article = it.first()
                article.horizontals?.forEach { horizontal ->
                    if (horizontal.category == categoryName) {
                        englishListModel = horizontal
                    }
                }
            }

            requireContext().navigateWorks(
                englishListModel?.categoryId ?: "",
                englishListModel?.category ?: "",
                mainViewModel.preferredCategories.value?.map { it.id } ?: emptyList()
            )
        } else {
            // Same lookup as the English branch, run over the Myanmar wrapper's horizontals.
            var myanmarListModel: MyanmarHomeArticles? = null
            homeViewModel.myanmarDbHomeArticleLive.value?.let {
                val article = it.first()
                article.horizontals?.forEach { horizontal ->
                    if (horizontal.category == categoryName) {
                        myanmarListModel = horizontal
                    }
                }
            }

            requireContext().navigateWorks(
                myanmarListModel?.categoryId ?: "",
                myanmarListModel?.category ?: "",
                mainViewModel.preferredCategories.value?.map { it.id } ?: emptyList()
            )
        }
    }

    /**
     * Opens the article detail screen for the tapped article.
     */
    override fun onTapArticle(article: ArticleVO) {
        requireActivity().startActivity(
            NewDetailActivity.intent(
                requireContext(),
                article
            )
        )
    }

    override fun onTapBookmark(article: ArticleVO, bookmark: AppCompatImageView) {
        // Only account type 3 can bookmark directly; every other type gets a dialog offering
        // login.
        if (PaperUtils.readAccountType() == 3) {
            this.bookmark = bookmark
            homeViewModel.bookmark(article)
        } else {
            requireActivity().askToDialog(
                resources.getString(R.string.hello),
                resources.getString(R.string.msg_to_login_bookmark),
                resources.getString(R.string.lb_login_now),
                {
                    // The current activity is finished before LoginActivity starts, so going back
                    // from login does not return here.
                    requireActivity().finish()
                    requireActivity().startActivity(
                        LoginActivity.newIntent(
                            requireContext(),
                            true
                        )
                    )
                }
            )
        }
    }

    override fun onTapShare(article: ArticleVO) {
        // A missing title is sent as an empty string.
        requireActivity().actionSend(article.title_ ?: "", article.shareLink_.toString())
    }

    /**
     * Called by the empty view's try-again action through the delegate set in setupEmptyView.
     */
    override fun onTapTryAgain() {
        homeViewModel.getHomeArticles(true)
    }

    /**
     * emptyViewPod comes from the layout's synthetic binding, and registering this fragment as its
     * delegate routes try-again taps to onTapTryAgain.
     */
    private fun setupEmptyView() {
        emptyView = emptyViewPod
        emptyView.setDelegate(this)
    }

    /**
     * The empty view and the list swap visibility, so only one of them shows at a time.
     */
    private fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
        recyclerview.visibility = View.GONE
    }

    private fun hideEmptyView() {
        emptyView.visibility = View.GONE
        recyclerview.visibility = View.VISIBLE
    }

    /**
     * SmartScrollListener calls this when the list nears its end; loadMore is passed an empty
     * callback, so any new page reaches the screen only through the database observers.
     */
    override fun onListEndReach() {
        homeViewModel.loadMore {
        }
    }
}
