/*
 * Shows one news article in full, with its related articles, a like control, bookmarking, sharing
 * and a subscribe prompt. onCreate puts the ArticleVO from the intent into newDetailViewModel, and
 * subscribeUI then wires the LiveData. The first offlineSaveLiveData value decides whether the
 * article is read from saved storage or fetched from the API. Every result comes back through
 * viewState to render, whose success branches post the detail and related list to articleLiveData
 * and relatedLiveData, where bindData and bindRelatedArticles draw them. articleVO, liked and
 * shouldSave on the view model are the state these steps share, so articleVO must be set before
 * subscribeUI and updateNotificationDb read it.
 */
package com.rentera.myanmartimes.main.newdetail

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.list.rados.fast_list.bind
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.AuthorVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.TagVO
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.notification.NotificationViewModel
import com.rentera.myanmartimes.search.SearchActivity
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.actionSend
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.utils.articleDateFormat
import com.rentera.myanmartimes.utils.correctArticleAnyway
import com.rentera.myanmartimes.utils.createChip
import com.rentera.myanmartimes.utils.customCss
import com.rentera.myanmartimes.utils.fonts
import com.rentera.myanmartimes.utils.fromEnglishVO
import com.rentera.myanmartimes.utils.fromMyanmarVO
import com.rentera.myanmartimes.utils.isConnected
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.logout
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.utils.youtubeVideoId
import com.rentera.myanmartimes.views.adapters.recycleradapters.PlainNewRecyclerAdapter
import com.rentera.myanmartimes.views.customviews.mmtextview.MMTextView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.textsizedialog.TextSizeDialog
import com.rentera.myanmartimes.views.model.ArticleDelegate
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_new_detail.*
import kotlinx.android.synthetic.main.item_tag_list.view.*
import me.zalvivan.mdetect.MDetect
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent.inject

/**
 * Implements ArticleDelegate so the related-articles list passes taps on an article, its bookmark
 * icon, share and retry back to this screen.
 */
class NewDetailActivity : BaseActivity(), ArticleDelegate {

    /**
     * Holds the current articleVO, articleId, liked and shouldSave that the methods below read and
     * write; it is internal rather than private, so code elsewhere in the module can reach it.
     */
    internal val newDetailViewModel: NewDetailViewModel by viewModel()
    private val notificationViewModel: NotificationViewModel by viewModel()

    private lateinit var recyclerAdapter: PlainNewRecyclerAdapter
    private lateinit var sharedPreference: SharedPreferences
    /**
     * Built in onCreate from the bottomSheet layout; its state decides whether the subscribe sheet
     * is expanded or hidden.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>
    /**
     * Assigned only in onCreateOptionsMenu, and the two main-article bookmark render methods need
     * it assigned before they run.
     */
    private lateinit var bookmarkMenuItem: MenuItem
    /**
     * Assigned only in onTapBookmark for account type 3, and the related-bookmark render methods
     * set its image, so it is the icon of the related article tapped last.
     */
    private lateinit var bookmarkImageView: AppCompatImageView
    /**
     * Comes from Koin's inject rather than viewModel(), and carries the offline-save, text-size
     * and image-download settings observed in subscribeUI.
     */
    private val preferenceViewModel: PreferenceViewModel by inject(PreferenceViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar, "")
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<RelativeLayout>(R.id.bottomSheet))
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        // With no article extra, only an error dialog is shown, and it finishes the activity;
        // onCreate still goes on to the calls below.
        if (!intent.hasExtra(EXTRA_ARTICLE)) {
            ErrorDialog.Builder(this, "Sorry. Article does not exist.") {
                finish()
            }
                .show(supportFragmentManager, NewDetailActivity::class.java.simpleName)
        } else {
            // The cast throws ClassCastException if the extra is not an ArticleVO.
            newDetailViewModel.articleVO = intent.getSerializableExtra(EXTRA_ARTICLE) as ArticleVO
            newDetailViewModel.articleId = newDetailViewModel.articleVO.id_
        }

        fonts()

        subscribeUI()
        updateNotificationDb()
        setupListeners()
        // Any app language other than "en" swaps the bottom sheet texts for their Myanmar string
        // resources.
        if (PaperUtils.readAppLanguage() != "en") {
            bottomSheetMMText()
        }

        // The subscribe sheet is shown only to non-premium users who have not hidden it
        bottomSheetBehavior.state = if (PaperUtils.readUserVO().status != "premium" && !PaperUtils.readHideBottomSheet()){
            BottomSheetBehavior.STATE_EXPANDED
        }else{
            BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Records that this article has been opened, keyed by article id and language, through
     * NotificationViewModel.
     */
    private fun updateNotificationDb() {
        val newsNotificationVO = NewsNotificationVO(
            articleId = newDetailViewModel.articleId,
            language = newDetailViewModel.articleVO.language
                ?: getLanguageSos()
        )
        notificationViewModel.updateNewsNotification(newsNotificationVO)
    }

    /**
     * Fallback language when the article carries none: app language "en" gives "english", and any
     * other value, including none, gives "myanmar".
     */
    private fun getLanguageSos(): String {
        return if (PaperUtils.readAppLanguage() == "en") "english" else "myanmar"
    }

    /**
     * Resyncs only once related articles have loaded, so the first start before any load does
     * nothing, and a later return to the foreground refreshes their state.
     */
    override fun onStart() {
        super.onStart()
        val relatedArticles = newDetailViewModel.relatedLiveData.value ?: listOf()
        if (relatedArticles.isNotEmpty()) {
            newDetailViewModel.synchronise()
        }
    }

     /**
      * The like icon is handled by LikeClickListener; close hides the subscribe sheet, and
      * subscribe opens SubscribePlanActivity with "extra flag" set to 2.
      */
     private fun setupListeners() {
        imvLike.setOnClickListener(LikeClickListener(this))
        close.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        subscribe.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this, SubscribePlanActivity::class.java,
                arrayOf(Pair("extra flag", 2))
            )
        }
    }

    /**
     * The mask listener is attached only to premium-typed articles, matched case-insensitively,
     * when the account type is not 3 or the user's status is not "premium"; for example, account
     * type 3 with status "premium" gets no listener, so the mask never appears.
     */
    private fun setupScrollListener(article : ArticleVO) {
        if((article.type_?.toLowerCase() == "premium" && (PaperUtils.readAccountType() != 3 || (PaperUtils.readAccountType() == 3 && PaperUtils.readUserVO().status != "premium")))){
            scrollListener()
        }
    }

     /**
      * isMaskShown is captured by the listener lambda, so it persists across scroll events;
      * NewDetailScrollListener receives every event first.
      */
     private fun scrollListener(){
        var isMaskShown = false
        val subscribePrompt = NewDetailScrollListener(this, Ref.BooleanRef())

        // Shows the blur mask over the premium article while the reader scrolls through the body,
        // and the subscribe prompt
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            subscribePrompt.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
            val itemHeight = recyclerview.measuredHeight

            val diff = relatedArticles.measuredHeight

            // The limit is the related list plus its header plus the mask's own height, capped at
            // the body's height.
            var limitHeight = recyclerview.measuredHeight + diff
            val bottomQuestionHeight = blurMask.measuredHeight
            limitHeight += bottomQuestionHeight

            if (bodyWebView.measuredHeight <= limitHeight) limitHeight = bodyWebView.measuredHeight

            // Example: recyclerview 800, header 100 and mask 300 give a limit of 1200, capped to a
            // 1000 body; viewEnd is 400 and up is (1000/4)*3 = 750 in integer division, so the
            // mask shows for scrollY from 400 to 750 that is also past the mask's y.
            val viewEnd = itemHeight/ 2
            val up = (limitHeight / 4) * 3

            if (scrollY >= viewEnd && scrollY <= up && scrollY > blurMask.y.toInt()) {
                if (!isMaskShown) {
                    blurMask.visibility = View.VISIBLE
                    isMaskShown = true
                    Log.d("SCROLL", "ItemHeight : $itemHeight; limitHeight : $limitHeight; ScrollYHeight: $scrollY")
                }
            } else if (scrollY > up){
                blurMask.visibility = View.GONE
                isMaskShown = false
            }else if(scrollY < viewEnd){
                blurMask.visibility = View.GONE
                isMaskShown = false
            }else if(scrollY < bodyWebView.y.toInt()){
                blurMask.visibility = View.GONE
                isMaskShown = false
            }
        })
    }

    /**
     * Runs on each articleLiveData emission and redraws every article field, the scroll listener,
     * the like icon and the text size from the given article.
     */
    private fun bindData(article: ArticleVO) {
        setupScrollListener(article)

        newDetailViewModel.liked = article.liked_ ?: false
        colorLikeIcon()
        newHeadLine.text = article.title_ ?: ""
        // English uses summary_; otherwise a device that MDetect reports as non-Unicode gets
        // summaryZawgyi_ when it is non-empty, and every other case falls back to summary_.
        val newsSummary = if (PaperUtils.readAppLanguage() == "en") {
                 article.summary_
            }else{
                 if(!MDetect.isUnicode()){
                     if(article.summaryZawgyi_ != null && article.summaryZawgyi_!!.isNotEmpty()){
                         article.summaryZawgyi_
                     }else{
                         article.summary_
                     }
                 } else {
                     article.summary_
                 }
            }

        // The body follows the same choice as the summary, between body_ and bodyZawgyi_.
        val newsBody = if (PaperUtils.readAppLanguage() == "en") {
                 article.body_
            }else{
                 if(!MDetect.isUnicode()){
                     if(article.bodyZawgyi_ != null && article.bodyZawgyi_!!.isNotEmpty()){
                         article.bodyZawgyi_
                     }else{
                         article.body_
                     }
                 } else {
                     article.body_
                 }
            }

        // The chosen text must be non-null here, as the !! throws otherwise; one "<p>\r\n\t"
        // sequence pattern is removed and customCss is applied before the HTML is loaded as UTF-8.
        summaryWebView.settings.javaScriptEnabled = true
        summaryWebView.loadDataWithBaseURL(
            "https://admin.newsdesk.example/",
            newsSummary!!.replace("<p>\r\n\t","").customCss(), "text/html; charset=utf-8", "UTF-8", null
        )

        bodyWebView.settings.javaScriptEnabled = true
        bodyWebView.loadDataWithBaseURL(
            "https://admin.newsdesk.example/",
            newsBody!!.replace("<p>\r\n\t","").customCss(), "text/html; charset=utf-8", "UTF-8", null
        )

        // The saved text size applies to the newly loaded article too.
        changeTextSize(preferenceViewModel.textSizeLiveData.value ?: 0)

        bindAuthorNames(article)

        // With no date, the date view keeps whatever text it already had.
        if (!article.date_.isNullOrEmpty()) {
            newPublishedDate.text = article.date_!!.articleDateFormat()
        }

        tvViewCount.text = article.viewCount_.toString()
        tvLike.text = article.likeCount_.toString()

        newCoverDescription.text = article.imageText_ ?: ""

        bindTagChips(article.tags_ ?: emptyList())

        // The related header names only the first category in the list.
        if (!article.categoryIds_.isNullOrEmpty()) {
            relatedArticles.text = resources.getString(
                R.string.lb_related_articles,
                article.categoryIds_!!.first().category)
        }

        bindPartnersSponsorsAndTranslatedBy(article)
    }

    /**
     * Called after any change to liked, so the icon shows the filled thumb exactly when liked is
     * true.
     */
    internal fun colorLikeIcon() {
        val imgLike = if (newDetailViewModel.liked) R.drawable.ic_thumb_up_black else R.drawable.ic_thumb_up
        imvLike.setImageResource(
            imgLike
        )
    }

    private fun bindRelatedArticles(articles: List<ArticleVO>) {
            if (articles.isEmpty()) {
                hideRelatedNews()
            } else {
                showRelatedNews(articles)
            }
    }

    /**
     * Example: preAuthor_ "A, B", a non-empty author_ list and postAuthor_ "C" give preAuthors "A|
     * B" and postAuthors " | C"; the separator is prefixed only when something precedes the
     * post-authors.
     */
    private fun bindAuthorNames(article: ArticleVO) {
        preAuthors.bindUnClickableAuthors(article.preAuthor_ ?: "")
        var postAuthors = article.postAuthor_.orEmpty().trim()

        if (postAuthors.isNotEmpty()) {
            if ((article.preAuthor_?.isNotEmpty() == true) || article.author_?.isNotEmpty() == true) {
                postAuthors = " | $postAuthors"
            }

            this.postAuthors.bindUnClickableAuthors(postAuthors)
        }

        bindClickableAuthors(article.author_ ?: emptyList())
    }

    /**
     * An empty string leaves the view's existing text unchanged, and commas become "|".
     */
    private fun TextView.bindUnClickableAuthors(authors: String) {
        if (authors.isNotEmpty()) {
            text = authors.replace(",", "|")
        }
    }

    /**
     * Example with authors X, Y and Z: X shows "X | ", Y shows "Y | ", and Z, being last, shows
     * "Z"; a lone author shows " | Z" when preAuthors already has text. Comparison uses AuthorVO
     * equality, and each name opens AuthorClickListener.
     */
    private fun bindClickableAuthors(data: List<AuthorVO>) {

            if (data.isEmpty()) newAuthorList.visibility = View.GONE
            newAuthorList.bind(data, R.layout.item_tag_list) { vo: AuthorVO, _: Int ->
                if (vo != data.last()) {
                    tvTag.text = String.format("%s | ", vo.name)
                } else if (vo == data.first() && this@NewDetailActivity.preAuthors.text.isNotEmpty()) {
                    tvTag.text = String.format(" | %s", vo.name)
                } else {
                    tvTag.text = vo.name ?: ""
                }
                tvTag.setOnClickListener(
                    AuthorClickListener(this, vo)
                )
            }
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))

    }

    /**
     * Each label is only ever made visible here, never hidden, and partner_ alone is trimmed
     * before its emptiness check.
     */
    private fun bindPartnersSponsorsAndTranslatedBy(article: ArticleVO) {
        val partners = article.partner_.orEmpty().trim()
        if (partners.isNotEmpty()) {
            tvPartners.text = partners
            partnerLabel.visibility = View.VISIBLE
        }

        val sponsors = article.sponsored_.orEmpty()
        if (sponsors.isNotEmpty()) {
            tvSponsors.text = sponsors
            sponsorLabel.visibility = View.VISIBLE
        }

        val translatedBy = article.translatedBy_.orEmpty()
        if (translatedBy.isNotEmpty()) {
            tvTranslatedBy.text = translatedBy
            translatedByLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Existing chips are removed first, so rebinding a new article does not stack tags; the header
     * hides when there are no tags.
     */
    private fun bindTagChips(tags: List<TagVO>) {
        tvTags.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        chipGroup.removeAllViews()
        for (i in tags.indices) {
            val chip = this.chipGroup.context.createChip(tags[i].name)
            chip.isCheckable = false
            chip.textSize = 18f
            chipGroup.addView(chip)
        }
    }

    private fun subscribeUI() {
        // The held value and the one BaseActivity posts both arrive: the article loads on the first.
        var loaded = false
        preferenceViewModel.offlineSaveLiveData.observe(this)
        {
            // shouldSave is set before the guard, so a true value arriving later still enables
            // saving of the next loaded detail, and nothing here sets it back to false.
            if(it == true){
                newDetailViewModel.shouldSave = true
            }
            if (loaded) return@observe
            loaded = true

            // Offline with saving on, the stored copy is read; offline without it, the failure
            // path shows "You are Offline." and the dialog then finishes the activity.
            if(!this.isConnected) {
                if(it == true){
                    newDetailViewModel.offlineGetNewDetailById()
                }else{
                    renderNewDetailFailed(NewDetailViewState.OnFailedNewDetail("You are Offline."))
                }
            }else{
                // When online, the article is fetched from the API and the view count is bumped once.
                newDetailViewModel.apiGetNewDetailById()
                newDetailViewModel.updateViewCount()
            }
        }


        newDetailViewModel.viewState.observe(this) {
            render(it)
        }

        // The posted detail goes through correctArticleAnyway before it is drawn.
        newDetailViewModel.articleLiveData.observe(this) {
            bindData(it.correctArticleAnyway())
        }


        // A null list becomes empty and null entries are dropped, so an empty result hides the
        // related section.
        newDetailViewModel.relatedLiveData.observe(this) {
            bindRelatedArticles(it.orEmpty().filterNotNull())
        }

        // Text-size changes from the dialog reach the open article immediately through this
        // observer.
        preferenceViewModel.textSizeLiveData.observe(this) {
            changeTextSize(it)
        }

        // Reads articleVO at the moment each value arrives, so it uses whichever article is
        // current then.
        preferenceViewModel.imageDownloadLiveData.observe(this) {
            val article = newDetailViewModel.articleVO
            if (it) {
                newCover.visibility =
                    if (article.youtube_.isNullOrEmpty()) {
                        // A non-empty "image" extra from the intent takes precedence over the
                        // article's own image_.
                        val mainImage = intent.getStringExtra("image") ?: ""
                        if(mainImage.isEmpty()) {
                            newCover.load(article.image_ ?: "")
                        }else{
                            newCover.load(mainImage)
                        }
                        youtubePlayerView.visibility = View.GONE
                        View.VISIBLE
                    } else {
                        // With a video link, the cover is hidden and the player plays the id
                        // extracted from the link, or an empty id when none is found.
                        youtubePlayerView.visibility = View.VISIBLE
                        article.youtube_?.let { link ->
                            newDetailViewModel.playYouTubeVideo(lifecycle, youtubePlayerView, link.youtubeVideoId().orEmpty())
                        }
                        View.GONE
                    }
            } else {
                // With image download off, both media views are hidden and Glide's disk cache is
                // cleared.
                newCover.visibility = View.GONE
                youtubePlayerView.visibility = View.GONE
                preferenceViewModel.clearGlideDiskCache(this)
            }
        }

        // The badge mirrors MainActivity's shared notification count.
        MainActivity.notificationBadgeCount.observe(this) {
            setUpBadge(it)
        }
    }

    /**
     * Example: setting 2 gives a WebView zoom of 135 percent, and any value outside 1 to 4,
     * including the 0 default, gives 115; the caption uses fontSize in sp.
     */
    private fun changeTextSize(it: Int) {
        val realSize = fontSize(it)
        newCoverDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, realSize)
        val textZoom = when (it) {
            1 -> 120
            2 -> 135
            3 -> 145
            4 -> 155
            else -> 115
        }

        summaryWebView.settings.run {
            this.textZoom = textZoom
        }
        bodyWebView.settings.run {
            this.textZoom = textZoom
        }
    }

    private fun render(state: NewDetailViewState) {
        when (state) {
            is NewDetailViewState.OnLoadingNewDetail -> renderNewDetailLoading()
            is NewDetailViewState.OnFailedNewDetail -> renderNewDetailFailed(state)
            is NewDetailViewState.OnSuccessEnglishNewDetail -> renderEnglishNewDetailSuccess(state)
            is NewDetailViewState.OnSuccessMyanmarNewDetail -> renderMyanmarNewDetailSuccess(state)
            is NewDetailViewState.OnSuccessEnglishNewDetailSave -> renderEnglishNewDetailSaveSuccess(state)
            is NewDetailViewState.OnSuccessMyanmarNewDetailSave -> renderMyanmarNewDetailSaveSuccess(state)
            is NewDetailViewState.OnSuccessNewDetailBookmarkAdd -> renderNewDetailBookmarkAddSuccess(state)
            is NewDetailViewState.OnSuccessNewDetailBookmarkRemove -> renderNewDetailBookmarkRemoveSuccess(state)
            is NewDetailViewState.OnSuccessRelatedBookmarkAdd -> renderRelatedBookmarkAddSuccess(state)
            is NewDetailViewState.OnSuccessRelatedBookmarkRemove -> renderRelatedBookmarkRemoveSuccess(state)
            is NewDetailViewState.OnSuccessUpdateViewCount -> renderNewDetailViewCountSuccess(state)
            is NewDetailViewState.OnFailedUpdateViewCount -> renderNewDetailViewCountFail(state)
            is NewDetailViewState.OnSuccessUpdateLikeCount -> renderNewDetailLikeCountSuccess(state)
            is NewDetailViewState.OnFailedUpdateLikeCount -> renderNewDetailLikeCountFail(state)
        }
    }

    private fun renderNewDetailLoading() {
        startShimmer()
    }

    /**
     * Any load failure ends the shimmer and shows a dialog whose dismissal finishes the activity.
     */
    private fun renderNewDetailFailed(state: NewDetailViewState.OnFailedNewDetail) {
        stopShimmer()
        ErrorDialog.Builder(this, state.message) {
            finish()
        }
            .show(supportFragmentManager, NewDetailActivity::class.java.simpleName)
    }

    private fun renderEnglishNewDetailSuccess(state: NewDetailViewState.OnSuccessEnglishNewDetail) {
        stopShimmer()

        // The let block ends in an if that yields Unit, so the elvis lambda, which is invoked
        // immediately by the trailing (), runs only when newDetail is null.
        state.data.newDetail?.let {
            // The converted article keeps its language, so later calls go to the English endpoints.
            newDetailViewModel.articleVO = it.fromEnglishVO().apply { language = "english" }
            // The toolbar bookmark icon follows the loaded detail.
            invalidateOptionsMenu()
            // The unconverted detail is posted, and the articleLiveData observer turns it into an
            // ArticleVO through correctArticleAnyway; postValue delivers it on the main thread
            // later.
            newDetailViewModel.articleLiveData.postValue(it)
            newDetailViewModel.relatedLiveData.postValue(state.data.related)

            // Saving happens only if some offline-save value was true.
            if(newDetailViewModel.shouldSave){
                newDetailViewModel.saveEnglishNewDetail(state.data)
            }

        } ?: {
            ErrorDialog.Builder(this, "Sorry. Article does not exist.") {
                finish()
            }.show(
                supportFragmentManager,
                NewDetailActivity::class.java.simpleName
            )
        }()
    }

    /**
     * Mirrors the English path, but tags the converted article "myanmar" and saves through the
     * Myanmar call.
     */
    private fun renderMyanmarNewDetailSuccess(state: NewDetailViewState.OnSuccessMyanmarNewDetail) {
        stopShimmer()

        state.data.newDetail?.let {
            newDetailViewModel.articleVO = it.fromMyanmarVO().apply { language = "myanmar" }
            invalidateOptionsMenu()
            newDetailViewModel.articleLiveData.postValue(it)
            newDetailViewModel.relatedLiveData.postValue(state.data.related)

            if(newDetailViewModel.shouldSave){
                newDetailViewModel.saveMyanmarNewDetail(state.data)
            }


        } ?: {
            ErrorDialog.Builder(this, "Sorry. Article does not exist.") {
                finish()
            }.show(
                supportFragmentManager,
                NewDetailActivity::class.java.simpleName
            )
        }()
    }

    /**
     * The server response carries the new count in data.data.
     */
    private fun renderNewDetailViewCountSuccess(state: NewDetailViewState.OnSuccessUpdateViewCount) {
        tvViewCount.text = state.data.data.toString()
    }

    private fun renderNewDetailViewCountFail(state: NewDetailViewState.OnFailedUpdateViewCount) {
        showSnackBar("can't update view count")
    }

    private fun renderNewDetailLikeCountSuccess(state: NewDetailViewState.OnSuccessUpdateLikeCount) {
        tvLike.text = state.data.data.toString()
    }

    /**
     * Flips liked, recolours the icon to match and tells the user that the like failed.
     */
    private fun renderNewDetailLikeCountFail(state: NewDetailViewState.OnFailedUpdateLikeCount) {
        newDetailViewModel.liked = !newDetailViewModel.liked
        colorLikeIcon()
        showSnackBar("can't update your like ")
    }

    /**
     * Updates the toolbar icon and then resyncs with the returned data, flagged true for added.
     */
    private fun renderNewDetailBookmarkAddSuccess(state: NewDetailViewState.OnSuccessNewDetailBookmarkAdd) {
        bookmarkMenuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_black))
        showSnackBar("Bookmarked this article.")
        newDetailViewModel.synchronise(state.data, true)
    }

    private fun renderNewDetailBookmarkRemoveSuccess(state: NewDetailViewState.OnSuccessNewDetailBookmarkRemove) {
        bookmarkMenuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_gray))
        showSnackBar("Remove Bookmark this article.")
        newDetailViewModel.synchronise(state.data, false)
    }

    /**
     * A saved detail needs no change on screen, and the same holds for the Myanmar save below.
     */
    private fun renderEnglishNewDetailSaveSuccess(state: NewDetailViewState.OnSuccessEnglishNewDetailSave) {
    }

    private fun renderMyanmarNewDetailSaveSuccess(state: NewDetailViewState.OnSuccessMyanmarNewDetailSave) {
    }

    /**
     * Uses the icon stored by onTapBookmark, so the related item that was tapped is the one
     * updated.
     */
    private fun renderRelatedBookmarkAddSuccess(state: NewDetailViewState.OnSuccessRelatedBookmarkAdd) {
        newDetailViewModel.synchronise(state.data, true)
        bookmarkImageView.setImageResource(R.drawable.ic_bookmark_black)
        showSnackBar("Bookmarked this article.")
    }

    private fun renderRelatedBookmarkRemoveSuccess(state: NewDetailViewState.OnSuccessRelatedBookmarkRemove) {
        newDetailViewModel.synchronise(state.data, false)
        bookmarkImageView.setImageResource(R.drawable.ic_bookmark_gray)
        showSnackBar("Remove Bookmark this article.")
    }

    private fun stopShimmer() {
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.visibility = View.GONE
    }

    private fun startShimmer() {
        shimmerFrameLayout.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmer()
    }

    /**
     * Runs again after each invalidateOptionsMenu, so the bookmark icon is rebuilt from the
     * current articleVO; menu is assumed non-null.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(
            R.menu.detail_menu, menu
        )

        bookmarkMenuItem = menu!!.findItem(R.id.bookmark)
        bookmarkMenuItem.setIcon(
            ContextCompat.getDrawable(this, newDetailViewModel.articleVO.bookmarkIcon())
        )

        val more : MenuItem? = menu.findItem(R.id.more)
        if(more != null){
            val actionView = more.actionView

            if(actionView != null){
                // The badge view is stored in tvNotificationBadge and given the current count, or
                // 0 when none has been posted.
                val badge = actionView.findViewById<TextView>(R.id.tvNotificationBadge)
                tvNotificationBadge = badge
                val count = MainActivity.notificationBadgeCount.value ?: 0
                setUpBadge(count)

                // A menu item with a custom action view does not dispatch clicks by itself, so
                // taps are forwarded to onOptionsItemSelected.
                actionView.setOnClickListener { onOptionsItemSelected(more) }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.searchMenuItem -> AnkoInternals.internalStartActivity(this, SearchActivity::class.java, emptyArray())
            R.id.bookmark -> {
                // Only account type 3 may bookmark; other users get a login prompt, and accepting
                // it finishes this screen before opening login.
                if (PaperUtils.readAccountType() == 3) {
                    newDetailViewModel.bookmark(newDetailViewModel.articleVO, true)
                } else {
                    askToDialog(
                        title = getString(R.string.hello),
                        message = getString(R.string.msg_to_login_bookmark),
                        positiveLabel = getString(R.string.lb_login_now),
                        positive = {
                            finish()
                            startActivity(LoginActivity.newIntent(this, true))
                        }
                    )
                }
            }
            R.id.textSize -> {
                TextSizeDialog.builder(this) {
                    // The size is committed synchronously under "text_size", then posted so that
                    // the textSizeLiveData observer applies it.
                    sharedPreference.edit(commit = true) {
                        putInt("text_size", it)
                    }
                    preferenceViewModel.textSizeLiveData.postValue(it)
                }.show(supportFragmentManager, "Me The Tag")
            }
            R.id.shareMenuItem -> {
                actionSend(
                    newDetailViewModel.articleVO.title_ ?: "",
                    newDetailViewModel.articleVO.shareLink_ ?: ""
                )
            }
            // In the popup, only position 0 does anything, and that is logout.
            R.id.more -> {
                showPopUpMenuWindow("detail", findViewById(R.id.more)) { position: Int ->
                    if (position == 0) {
                        logout()
                    }
                }
            }
            R.id.subscribe -> {
                AnkoInternals.internalStartActivity(
                    this, SubscribePlanActivity::class.java,
                    arrayOf(Pair("extra flag", 2))
                )
            }
            else -> return false
        }
        // Returns true for every handled id, and false for unknown ones, which are then left to
        // default handling.
        return true
    }

    private fun hideRelatedNews() {
        relatedArticles.visibility = View.GONE
        recyclerview.visibility = View.GONE
    }

    private fun showRelatedNews(data: List<ArticleVO>) {
        relatedArticles.visibility = View.VISIBLE
        recyclerview.visibility = View.VISIBLE
        setupRelatedRecycler(data)

    }

    /**
     * A new adapter and layout manager are created on every call, replacing whatever the list
     * held.
     */
    private fun setupRelatedRecycler(data: List<ArticleVO>) {
        recyclerAdapter = PlainNewRecyclerAdapter(this, this)

        val gridLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = gridLayoutManager
        recyclerview.adapter = recyclerAdapter

        recyclerAdapter.setNewData(data.toMutableList())
    }

    /**
     * Opens another instance of this activity on top for the tapped related article, with no cover
     * image override.
     */
    override fun onTapArticle(article: ArticleVO) {
        startActivity(NewDetailActivity.intent(this, article))
    }

    /**
     * Non-type-3 users get the login prompt, but unlike the toolbar bookmark it leaves this screen
     * open.
     */
    override fun onTapBookmark(article: ArticleVO, bookmark: AppCompatImageView) {
        if (PaperUtils.readAccountType() == 3) {
            bookmarkImageView = bookmark
            newDetailViewModel.bookmark(article, false)
        }else{
            askToDialog(
                title = getString(R.string.hello),
                message = getString(R.string.msg_to_login_bookmark),
                positiveLabel = getString(R.string.lb_login_now),
                positive = {
                    startActivity(LoginActivity.newIntent(this, true))
                }
            )
        }
    }

    override fun onTapShare(article: ArticleVO) {
        actionSend(article.title_ ?: "", article.shareLink_.orEmpty())
    }

    /**
     * Retry reloads only from the API and does not bump the view count again.
     */
    override fun onTapTryAgain() {
        newDetailViewModel.apiGetNewDetailById()
    }

    private fun fonts() {
        fonts(newHeadLine, R.style.ArticleTitleSizedDefined)
        fonts(newPublishedDate, R.style.PublishedDate)
        fonts(newCoverDescription, R.style.PhotoCaption)
        fonts(relatedArticles, R.style.BodyText)
    }

    /**
     * text1 and text2 are looked up with safe calls, while subscribe is required to exist.
     */
    private fun bottomSheetMMText(){
        bottomSheet?.findViewById<MMTextView>(R.id.text1)?.text = getString(R.string.become_a_premium_member_now_mm)
        bottomSheet?.findViewById<MMTextView>(R.id.text2)?.text = getString(R.string.enjoy_member_benefits_and_more_mm)
        bottomSheet.findViewById<MMTextView>(R.id.subscribe).text = getString(R.string.bottomsheet_subscribe_mm)
    }

    /**
     * Releases the video player when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        youtubePlayerView.release()
        Log.d("YOUTUBE_LOG", "$youtubePlayerView is released.")
    }

    companion object {
        private const val EXTRA_ARTICLE = "extra-article"

        /**
         * The image defaults to an empty string, which makes the cover fall back to the article's
         * own image.
         */
        fun intent(context: Context, articleVO: ArticleVO, image : String = ""): Intent {
            val intent =
                Intent(context, NewDetailActivity::class.java)
            intent.putExtra(EXTRA_ARTICLE, articleVO)
            intent.putExtra("image", image)
            return intent
        }
    }
}
