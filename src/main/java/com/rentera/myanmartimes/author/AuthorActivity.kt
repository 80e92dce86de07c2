/*
 * Shows one author's name, photo and paged article list, and lets the user open, share or bookmark
 * those articles. The AuthorVO comes from the launching intent, its id is passed to
 * AuthorViewModel, and the activity observes viewState to drive the loading shimmer, the error
 * dialog, the article count and the bookmark icon. Article pages are stored in the view model's
 * engArticles or mmArticles LiveData, and both feed the same PlainNewRecyclerAdapter. Reaching the
 * end of the NestedScrollView calls loadMore, while taps on list items come back through the
 * ArticleDelegate callbacks.
 */
package com.rentera.myanmartimes.author

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.AuthorVO
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.main.newdetail.NewDetailActivity
import com.rentera.myanmartimes.utils.NestedScrollDelegate
import com.rentera.myanmartimes.utils.NestedScrollListener
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.actionSend
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.logout
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.views.adapters.recycleradapters.PlainNewRecyclerAdapter
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.model.ArticleDelegate
import com.rentera.myanmartimes.views.viewpods.EmptyViewPod

import de.hdodenhof.circleimageview.CircleImageView

import me.zalvivan.mdetect.MMTextView

import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthorActivity : BaseActivity() , ArticleDelegate , NestedScrollDelegate{

    /**
     * Icon of the most recently tapped article, set in onTapBookmark before the bookmark request;
     * the bookmark success renders change this view, so it must be assigned before those states
     * arrive.
     */
    private lateinit var bookmark: AppCompatImageView
    private lateinit var mEmptyViewPod: EmptyViewPod
    companion object {
        const val EXTRA_AUTHOR = "extra-author"
        const val ENGLISH_ARTICLES = "english-articles"
        const val MYANMAR_ARTICLES = "myanmar-articles"
        const val ALL_ARTICLES = "all-articles"
    }

    private lateinit var recyclerAdapter: PlainNewRecyclerAdapter
    private val authorViewModel: AuthorViewModel by viewModel()

    /**
     * Placeholder until bindData replaces it with the author from the intent.
     */
    private var author = AuthorVO()

    /**
     * Runs on every start, including each return to this screen, not just the first launch.
     */
    override fun onStart() {
        super.onStart()
        authorViewModel.synchronise()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author)
        setUpActionBar(findViewById(R.id.toolbar), "Author")
        bindData()
        setupEmptyView()
        setUpOnClicks()
        // Must come after bindData, because until then author is the empty placeholder and its id
        // would be requested.
        authorViewModel.articlesByAuthor(author.id)
        subscribeUI()
    }

    private fun bindData() {
        // The launching intent must carry an AuthorVO under EXTRA_AUTHOR; a missing extra makes
        // this cast fail.
        author = intent.getSerializableExtra(EXTRA_AUTHOR) as AuthorVO

        findViewById<MMTextView>(R.id.authorName).setMMText(author.name.toString())
        // The photo URL is the API host with the author's relative image path appended.
        findViewById<CircleImageView>(R.id.authorImage).load(com.rentera.myanmartimes.BuildConfig.API_HOST + author.image)
        setupRecycler()
    }

    private fun subscribeUI() {

        authorViewModel.viewState.observe(this, Observer { render(it) })

        // Both article streams replace the whole adapter content, so whichever posts last decides
        // what the list shows.
        authorViewModel.engArticles.observe(this, Observer {
            recyclerAdapter.setNewData(it.toMutableList())
        })

        authorViewModel.mmArticles.observe(this, Observer {
            recyclerAdapter.setNewData(it.toMutableList())
        })

        // The badge follows the count shared through MainActivity, so it updates while this screen
        // is open.
        MainActivity.notificationBadgeCount.observe(this, Observer {
            setUpBadge(it)
        })
    }

    private fun setupRecycler() {
        // The activity is passed as the NestedScrollDelegate, giving the listener rvLayoutManager
        // and the onReachedEnd hook for paging.
        findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(NestedScrollListener(this))
        recyclerAdapter = PlainNewRecyclerAdapter(this,this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =  layoutManager
        findViewById<RecyclerView>(R.id.recyclerview).adapter = recyclerAdapter
    }

    /**
     * Used as an expression with no else, so a new AuthorViewState subtype cannot compile until it
     * gets a branch here.
     */
    private fun render(viewState: AuthorViewState) = when (viewState) {

        is AuthorViewState.OnLoadingAuthor -> {
            renderOnAuthorLoading()
        }
        is AuthorViewState.OnFailedAuthor -> {
            renderOnAuthorFailed(viewState)
        }
        is AuthorViewState.OnSuccessEnglishAuthorArticles -> {
            renderOnEnglishAuthorArticlesSuccess(viewState)
        }
        is AuthorViewState.OnSuccessMyanmarAuthorArticles -> {
            renderOnMyanmarAuthorArticlesSuccess(viewState)
        }
        is AuthorViewState.OnSuccessAddBookmarkAuthor -> {
            renderOnAddBookmarkAuthorSuccess()
        }
        is AuthorViewState.OnSuccessRemoveBookmarkAuthor -> {
            renderOnRemoveBookmarkAuthorSuccess()
        }
    }

    private fun renderOnAuthorLoading() {
        startShimmer()
    }

    private fun renderOnAuthorFailed(viewState: AuthorViewState.OnFailedAuthor) {
        stopShimmer()

        // Closing the error dialog finishes the activity, because the screen has nothing to show
        // without the author's articles.
        ErrorDialog.Builder(this@AuthorActivity, viewState.message, {
            finish()
        })
                .show(supportFragmentManager , AuthorActivity::class.java.simpleName)

    }

    private fun renderOnEnglishAuthorArticlesSuccess(viewState: AuthorViewState.OnSuccessEnglishAuthorArticles) {
        stopShimmer()
        // The view model keeps the page total from the latest response next to currentPage.
        authorViewModel.totalPage = viewState.data.totalPages
        // For example, totalDocs of 42 shows "42 News".
        findViewById<MMTextView>(R.id.authorArticleCount).text = String.format("%d News",viewState.data.totalDocs)
        // Page 1 replaces the list, so a reload starts fresh. On later pages, with 10 articles
        // held and 10 more arriving, 20 are posted.
        if (authorViewModel.currentPage == 1)
            authorViewModel.engArticles.postValue(viewState.data.docs)
        else {
            // Append the next page to the articles already loaded
            val list = authorViewModel.engArticles.value?.toMutableList() ?: mutableListOf()
            list.addAll(viewState.data.docs)
            authorViewModel.engArticles.postValue(list)
        }
    }

    /**
     * Same paging rules as the English path, applied to mmArticles.
     */
    private fun renderOnMyanmarAuthorArticlesSuccess(viewState: AuthorViewState.OnSuccessMyanmarAuthorArticles) {
        stopShimmer()
        authorViewModel.totalPage = viewState.data.totalPages
        findViewById<MMTextView>(R.id.authorArticleCount).text = String.format("%d News",viewState.data.totalDocs)
        if (authorViewModel.currentPage == 1)
            authorViewModel.mmArticles.postValue(viewState.data.docs)
        else {
            val list = authorViewModel.mmArticles.value?.toMutableList() ?: mutableListOf()
            list.addAll(viewState.data.docs)
            authorViewModel.mmArticles.postValue(list)
        }
    }

    private fun renderOnAddBookmarkAuthorSuccess() {
        // The icon reflects the server result, not the tap itself, so it changes only after the
        // request succeeds.
        bookmark.setImageResource(R.drawable.ic_bookmark_black)
        showSnackBar("Bookmarked this article.")
    }

    private fun renderOnRemoveBookmarkAuthorSuccess() {
        bookmark.setImageResource(R.drawable.ic_bookmark_gray)
        showSnackBar("Remove Bookmark this article.")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.more_only_menu, menu)
        val item = menu?.findItem(R.id.more)
        // The more item uses a custom action view, which does not call onOptionsItemSelected by
        // itself, so its click is routed there by hand below.
        item?.actionView.let {v->
            v?.let {
                tvNotificationBadge = v.findViewById(R.id.tvNotificationBadge)
                // Starts at 0 when MainActivity has not posted a count yet.
                setUpBadge(MainActivity.notificationBadgeCount.value ?: 0)
                it.setOnClickListener {
                    onOptionsItemSelected(item!!)
                }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more -> {
                val anchor = findViewById<View>(R.id.more)
                // Index 0 of the popup for the "author" screen triggers logout; other choices do
                // nothing here.
                showPopUpMenuWindow("author", anchor) {
                    if (it == 0) {
                        logout()
                    }
                }
                return true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Left empty, so a try-again tap on this screen does nothing.
     */
    override fun onTapTryAgain() {

    }

    override fun onTapArticle(article: ArticleVO) {
        startActivity(NewDetailActivity.intent(this, article))
    }

    override fun onTapBookmark(article: ArticleVO, bookmark: AppCompatImageView) {
        // Bookmarking goes to the view model only when the stored account type is 3; any other
        // type gets a prompt whose action opens LoginActivity.
        if (PaperUtils.readAccountType() == 3) {
            this.bookmark = bookmark
            authorViewModel.bookmark(article)
        } else {
            askToDialog(resources.getString(R.string.hello), resources.getString(R.string.msg_to_login_bookmark), resources.getString(R.string.lb_login_now), {
                startActivity(LoginActivity.newIntent(this, true))
            })
        }
    }

    override fun onTapShare(article: ArticleVO) {
        // A null title is shared as an empty string.
        actionSend(article.title_.orEmpty(), article.shareLink_.toString())
    }

    private fun setupEmptyView() {
        mEmptyViewPod = findViewById(R.id.emptyViewPod)
        mEmptyViewPod.setEmptyData("This Author has no articles.")
        mEmptyViewPod.hideEmptyBtn()
    }

    private fun showEmptyView() {
        mEmptyViewPod.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
    }


    private fun hideEmptyView() {
        mEmptyViewPod.visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
    }

    /**
     * Read from the RecyclerView on each access, relying on the LinearLayoutManager set in
     * setupRecycler.
     */
    override val rvLayoutManager: LinearLayoutManager get() {
        return findViewById<RecyclerView>(R.id.recyclerview).layoutManager as LinearLayoutManager
    }

    /**
     * Paging limits are left to the view model, which holds currentPage and totalPage.
     */
    override fun onReachedEnd() {
        authorViewModel.loadMore()
    }

    fun stopShimmer() {
        // Called when each success or failure state arrives, hiding the placeholder so the list or
        // dialog is visible.
        findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout).stopShimmer()
        findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout).visibility = View.GONE
    }

    fun startShimmer() {
        // Made visible before starting so the animation runs on a shown view.
        findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout).visibility = View.VISIBLE
        findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout).startShimmer()
    }
}
