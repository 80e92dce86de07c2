/*
 * Base home screen: on creation it sends the user to the right screen based on intent extras and
 * stored account state, and subclasses supply the layout-specific parts such as shimmer, tabs,
 * drawer data and profile binding. View model results arrive through two LiveData streams and are
 * passed to render methods: viewState carries profile, logout and update results, and
 * categoriesRelatedViewState carries category loading. Category data moves through a chain of
 * observers. Persisted categories start a subcategory load, subcategories build the drawer and
 * start the preferred category load, and preferred categories fill the pager adapter and set up
 * the tabs. Values read through PaperUtils (account type, first-time flag and app language) decide
 * routing, logout behaviour and which links open.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.BuildConfig
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.aboutcontactus.AboutContactUsActivity
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.bookmark.BookmarkActivity
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.epaper.EPaperActivity
import com.rentera.myanmartimes.faq.FaqActivity
import com.rentera.myanmartimes.feedback.FeedbackActivity
import com.rentera.myanmartimes.helpandsupports.HelpAndSupportsActivity
import com.rentera.myanmartimes.language.LanguageActivity
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.newdetail.NewDetailActivity
import com.rentera.myanmartimes.notification.NotificationActivity
import com.rentera.myanmartimes.personalise.PersonaliseActivity
import com.rentera.myanmartimes.premiumarticles.PremiumArticlesActivity
import com.rentera.myanmartimes.profile.ProfileActivity
import com.rentera.myanmartimes.search.SearchActivity
import com.rentera.myanmartimes.settings.SettingsActivity
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.utils.actionSend
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.utils.confirmDialog
import com.rentera.myanmartimes.utils.logout
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.views.adapters.HomeViewPagerAdapter
import com.rentera.myanmartimes.views.customviews.mmtextview.MMTextView
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.viewpods.IconLabelViewPod
import com.rentera.myanmartimes.webview.WebViewActivity

import de.hdodenhof.circleimageview.CircleImageView

import me.zalvivan.mdetect.MDetect

import org.jetbrains.anko.startActivity

/**
 * Abstract, so each concrete home screen implements the shimmer, drawer, tab and profile hooks
 * declared below. subscribeUi must run after viewPagerAdapter is assigned, because the
 * preferred-category observer uses that adapter.
 */
abstract class MainActivity : BaseActivity(), TabLayoutReselectDelegate{

    companion object{
        /**
         * Starts at 0. Because it lives in the companion object, any code can post a new count
         * without holding a reference to an activity.
         */
        val notificationBadgeCount: MutableLiveData<Int> = MutableLiveData<Int>(0)
        var mTabLayout : TabLayout? = null
    }

    /**
     * Stays null unless a subclass assigns it. onStart and the close button both check for null
     * before using it, so a layout without a bottom sheet still works.
     */
    protected var bottomSheetBehavior : BottomSheetBehavior<RelativeLayout>? = null

    override fun provideRecyclerViewToActivityForScrollingBack(epoxyRecyclerView: EpoxyRecyclerView) {
        // Called through TabLayoutReselectDelegate to hand over a page's list. Each call replaces
        // the list stored by the previous one.
        this.epoxyRecyclerView = epoxyRecyclerView
    }

    /**
     * lateinit: reading it before provideRecyclerViewToActivityForScrollingBack has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var epoxyRecyclerView: EpoxyRecyclerView

    /**
     * Must be set by the subclass before the preferredCategories observer fires, or setData fails
     * on the uninitialized property.
     */
    lateinit var viewPagerAdapter: HomeViewPagerAdapter

    /**
     * Decides at creation which screen the user sees. A non-empty articleId extra wins over
     * everything else. Otherwise the account type and the first-time flag choose between language
     * selection, login, the subscription plan or the main feed. For example, account type 0 with
     * the first-time flag true goes to language selection. Any non-zero type with the flag true
     * clears the flag and opens the plan screen, so the next launch reaches mainActivity.
     */
    private fun renderCorrectActivity() {

        val articleId = intent.getStringExtra("articleId")
        val language = intent.getStringExtra("language")

        if(articleId != null && articleId.isNotEmpty())
        {
            // Clears this activity and those below it in the task before opening the article, so
            // pressing back from the detail screen does not return here. A null language extra is
            // passed on unchanged.
            finishAffinity()
            startActivity(
                NewDetailActivity.intent(
                    this, ArticleVO(
                    id_ = articleId,
                    language = language

                )))
        }
        else
        {
            // account type 0: not signed in yet
            if(PaperUtils.readAccountType() == 0)
            {
                if(PaperUtils.readFirstTime())
                {
                    languageActivity()
                }
                else
                {
                    // Passes flag false here, whereas loginActivity and the profile login prompt
                    // pass true.
                    startActivity(LoginActivity.newIntent(context = this, flag = false))
                }
            }
            else {

                if(PaperUtils.readFirstTime()) {
                    // The flag is written before the plan screen opens, so this branch runs only
                    // once. mainActivity is not called on this pass, so the home content is not
                    // built.
                    PaperUtils.writeFirstTime(false)
                    subscribePlanActivity()
                }
                else {
                    // The only path on which the subclass sets up its home content; every other
                    // branch leaves or skips it.
                    mainActivity()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        renderCorrectActivity()

    }

    override fun onStart() {
        super.onStart()

        // account type 3: signed-in user
        if(PaperUtils.readAccountType() == 3) {
            // Refreshes the profile on every start, so returning from other screens picks up
            // changes. The result arrives as OnSuccessGetUserProfileDetailById through viewState.
            mainViewModel.getUserProfileDetailById(PaperUtils.readUserVO().id)
        }

        if(bottomSheetBehavior != null)
        {
            if(!PaperUtils.readHideBottomSheet())
            {
                val bottomSheet = findViewById<RelativeLayout>(R.id.bottomSheet)
                // Posted so it runs after layout, because measuredHeight is 0 until the view has
                // been measured. The collapsed sheet then peeks at its full measured height.
                bottomSheet.post { bottomSheetBehavior?.peekHeight = bottomSheet.measuredHeight }

            }

        }

    }

    abstract fun startShimmer()

    abstract fun stopShimmer()

    abstract fun mainActivity()

    /**
     * Handles viewState. Any state not listed falls to the empty else branch and is ignored.
     */
    private fun render(state: MainViewState) {
        when (state) {
            is MainViewState.OnLoadingMain -> renderHomeLoading()
            is MainViewState.OnFailedMain -> renderHomeFailed(error = state)
            is MainViewState.OnSuccessLogout -> renderLogoutSuccess(states = state)
            is MainViewState.OnFailedLogout -> renderLogoutFail(state = state)
            is MainViewState.OnSuccessGetUserProfileDetailById -> renderGetUserProfileDetailByIdSuccess(state = state)
            is MainViewState.OnSuccessForceUpdate -> renderForceUpdateSuccess(state = state)
            is MainViewState.OnFailedForceUpdate -> renderForceUpdateFail(state = state)
            else -> {}
        }
    }

    /**
     * Handles categoriesRelatedViewState. Loading and failure are handled the same way as in
     * render, and the success states feed the LiveData chain set up in subscribeUi.
     */
    private fun renderCategoryRelated(state: MainViewState){
        when(state){
            is MainViewState.OnLoadingMain -> renderHomeLoading()
            is MainViewState.OnFailedMain -> renderHomeFailed(error = state)
            is MainViewState.OnSuccessPersistedCategory -> renderPersistedCategorySuccess(categories = state)
            is MainViewState.OnSuccessPersistedSubCategory -> renderPersistedSubCategorySuccess(subCategories = state)
            is MainViewState.OnSuccessPersonalisedEnglishCategory -> renderPreferredEnglishCategorySuccess(state)
            is MainViewState.OnSuccessPersonalisedMyanmarCategory -> renderPreferredMyanmarCategorySuccess(state)
            else -> {}
        }
    }

    private fun renderForceUpdateSuccess(state: MainViewState.OnSuccessForceUpdate) {

        // A null forceUpdate is treated like false, because the check compares against true.
        if(state.data.forceUpdate == true)
        {
            // 11 is the version code of this build
            if(state.data.VersionCode!! > 11)
            {
                // Only the ok callback is supplied, so this code does nothing when the user
                // declines. Accepting opens the store listing through an ACTION_VIEW intent.
                confirmDialog(
                    title = "New Version is Available",
                    myMessage = "Update Recommended",

                    positiveButton = "Update",

                    ok = {

                        val url = Uri.parse("https://play.google.com/store/apps/details?id=com.rentera.myanmartimes")
                        startActivity(Intent(Intent.ACTION_VIEW,url))
                    }
                )
            }

        }
    }

    private fun renderForceUpdateFail(state: MainViewState.OnFailedForceUpdate) {
        // Nothing to do
    }

    private fun renderGetUserProfileDetailByIdSuccess(state: MainViewState.OnSuccessGetUserProfileDetailById) {
        LoadingView.hideLoadingProgress()

        // The loading view is hidden in every case. The profile is stored only when the message
        // equals "Success" exactly and data is non-null.
        if(state.data.message == "Success")
        {

            val data = state.data.data

            data?.let { syncProfileDetail(userData = it) }
        }
    }

    /**
     * Runs after the view model's logout request succeeds and hands the local sign-out to the
     * logout helper.
     */
    private fun renderLogoutSuccess(states: MainViewState.OnSuccessLogout) {
        
        logout()
    }

    private fun renderLogoutFail(state: MainViewState.OnFailedLogout) {

        // The lambda given to the builder hides the loading view, so the loading view stays
        // visible until that lambda runs.
        ErrorDialog.Builder(this, "Logout Failed") {
            LoadingView.hideLoadingProgress()
        }.show(
            supportFragmentManager,
            MainActivity::class.java.simpleName
        )

    }

    private fun renderHomeLoading() {
// Only starts the shimmer. stopShimmer is called on failure or when preferred categories arrive,
// not on the persisted category states.
startShimmer()
    }

    private fun renderHomeFailed(error: MainViewState.OnFailedMain) {
        // The shimmer is stopped before the error dialog opens, so the placeholder does not keep
        // animating behind it.
        stopShimmer()
        ErrorDialog.Builder(this, error.message) {
            LoadingView.hideLoadingProgress()

        }.show(
            supportFragmentManager,
            MainActivity::class.java.simpleName
        )

    }

    abstract fun prepareNavigationDrawerData()

    private fun renderPersistedCategorySuccess(categories : MainViewState.OnSuccessPersistedCategory){
        LoadingView.hideLoadingProgress()
        // postValue hands the list to the categories observer in subscribeUi, which then starts
        // the subcategory load.
        mainViewModel.categories.postValue(categories.data)
    }

    private fun renderPersistedSubCategorySuccess(subCategories : MainViewState.OnSuccessPersistedSubCategory){
        LoadingView.hideLoadingProgress()
        // Feeds the subCategories observer, which builds the drawer data and requests the
        // preferred categories.
        mainViewModel.subCategories.postValue(subCategories.data)
    }

    private fun renderPreferredEnglishCategorySuccess(categoriesResponse: MainViewState.OnSuccessPersonalisedEnglishCategory) {
        // The English and Myanmar success paths end the same way: both post into the same
        // preferredCategories LiveData.
        stopShimmer()

        LoadingView.hideLoadingProgress()
        mainViewModel.preferredCategories.postValue(categoriesResponse.data)
    }

    private fun renderPreferredMyanmarCategorySuccess(categoriesResponse: MainViewState.OnSuccessPersonalisedMyanmarCategory) {
        stopShimmer()

        LoadingView.hideLoadingProgress()
        mainViewModel.preferredCategories.postValue(categoriesResponse.data)
    }


    /**
     * Registers the observers with this activity as lifecycle owner, so they stop when it is
     * destroyed. Each call creates new Observer instances, so calling this twice registers every
     * observer twice and runs each step of the chain twice.
     */
    fun subscribeUi() {
        mainViewModel.viewState
            .observe(this, Observer { state ->
                render(state = state)
            })


        mainViewModel.categoriesRelatedViewState
            .observe(this, Observer { state ->
                renderCategoryRelated(state = state)
            })


        mainViewModel.categories
            .observe(this, Observer { categories ->
                if(PaperUtils.readAppLanguage() == "en")
                {
                    // Keeps at most five categories. With 8 categories, subList(0,5) keeps indexes
                    // 0 to 4; with 3, the whole list is kept. Any language other than "en" takes
                    // the Myanmar branch.
                    mainViewModel.first5EnglishCategories = if(categories.size < 5) categories else categories.subList(0,5)
                    mainViewModel.persistedSubCategoriesByLanguage("english")
                }
                else{
                    mainViewModel.first5MyanmarCategories = if(categories.size < 5) categories else categories.subList(0,5)
                    mainViewModel.persistedSubCategoriesByLanguage("myanmar")
                }
            })

        mainViewModel.subCategories
            .observe(this, Observer { categories ->
                prepareNavigationDrawerData()
                // Drawer data is prepared first; then the preferred categories for the current
                // language are requested.
                if(PaperUtils.readAppLanguage() == "en")
                    mainViewModel.preferredCategories("english")
                else
                    mainViewModel.preferredCategories("myanmar")
            })

        mainViewModel.preferredCategories
            .observe(this, Observer { categories ->
                viewPagerAdapter.setData(categories.toMutableList())
                tabMediatorSetUp()
            })

        mainViewModel.userName
            .observe(this, Observer { text ->
                findViewById<MMTextView>(R.id.userName).text = text
            })

        // Like the observers above, this one is bound to the activity lifecycle. The count
        // lives in the companion object, so every instance sees the same value. A count of 0 hides
        // the badge and any other count shows it.
        notificationBadgeCount
            .observe(this, Observer<Int> { count->
                findViewById<MMTextView>(R.id.moreBadgeCount).visibility = if(count == 0) View.GONE else View.VISIBLE
            })

    }

    abstract fun bindUserProfile()

    abstract fun tabMediatorSetUp()

    private fun syncProfileDetail(userData: UserVO) {
        // Saves before binding so the stored user is up to date when bindUserProfile runs.
        PaperUtils.writeUserVO(userData)
        bindUserProfile()
    }

    /**
     * Each drawer entry goes through a show helper that closes the drawer first. Premium articles,
     * the subscribe banner, the premium icon and search start their screens directly without
     * closing it.
     */
    override fun setUpOnClicks() {

        findViewById<FrameLayout>(R.id.frame).setOnClickListener { profileActivity() }

        findViewById<IconLabelViewPod>(R.id.menuSubscribe).setOnClickListener {
            showSubscribe()
        }

        findViewById<IconLabelViewPod>(R.id.menuEPaper).setOnClickListener {
            showEPaper()
        }

        findViewById<IconLabelViewPod>(R.id.menuPremiumArticles).setOnClickListener {

            startActivity<PremiumArticlesActivity>()
        }

        findViewById<IconLabelViewPod>(R.id.menuBookmark).setOnClickListener {
            showBookmark()
        }

        findViewById<IconLabelViewPod>(R.id.menuPersonalise).setOnClickListener {
            showPersonalise()
        }

        findViewById<IconLabelViewPod>(R.id.menuHome).setOnClickListener {
            showHome()
        }

        findViewById<IconLabelViewPod>(R.id.menuTermsOfService).setOnClickListener {
            showTermsOfService()
        }

        findViewById<IconLabelViewPod>(R.id.menuPrivacyPolicy).setOnClickListener {
            showPrivacyPolicy()
        }

        findViewById<IconLabelViewPod>(R.id.menuAboutContactUs).setOnClickListener {
            showAbout()
        }

        findViewById<IconLabelViewPod>(R.id.menuFeedback).setOnClickListener {
            showFeedback()
        }

        findViewById<IconLabelViewPod>(R.id.menuHelpSupport).setOnClickListener {
            showHelpAndSupport()
        }

        findViewById<IconLabelViewPod>(R.id.menuFaqs).setOnClickListener {
            showFaqs()
        }

        findViewById<IconLabelViewPod>(R.id.menuNotification).setOnClickListener {
            showNotification()
        }

        findViewById<IconLabelViewPod>(R.id.menuShareApp).setOnClickListener {
            shareApp()
        }

        findViewById<LinearLayout>(R.id.menuSetting).setOnClickListener {
            showSettings()
        }

        findViewById<LinearLayout>(R.id.menuLogout).setOnClickListener {

            // An empty id is sent for any account type other than 3.
            val userId = if(PaperUtils.readAccountType() == 3) PaperUtils.readUserVO().id else ""

            // account type 4 goes straight to login instead of logging out
            if(PaperUtils.readAccountType() == 4)
            {
                loginActivity()
            }
            else
            {
                // Logout is requested only after the user confirms. The result returns as
                // OnSuccessLogout or OnFailedLogout through viewState.
                confirmDialog(
                    title = resources.getString(R.string.txt_title_logout),
                    myMessage = resources.getString(R.string.txt_message),

                    positiveButton = resources.getString(R.string.btn_yes),

                    ok = {
                        mainViewModel.logout(userId = userId)
                    }
                )

            }
        }

        findViewById<AppCompatImageView>(R.id.close).setOnClickListener {
            if(bottomSheetBehavior != null)
                // Hides the sheet without writing the stored hide-bottom-sheet flag that onStart
                // reads.
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        }

        findViewById<MMTextView>(R.id.subscribe).setOnClickListener {
            startActivity<SubscribePlanActivity>(
                "extra flag" to 2
            )
        }

        findViewById<FrameLayout>(R.id.more).setOnClickListener {
            // Only result 0 from the popup triggers logout; any other value is ignored.
            showPopUpMenuWindow("home", findViewById<View>(R.id.more)) {
                if (it == 0) {
                    logout()
                }
            }
        }

        findViewById<AppCompatImageView>(R.id.premium_home).setOnClickListener {

            startActivity<SubscribePlanActivity>(
                "extra flag" to 2
            )
        }

        findViewById<AppCompatImageView>(R.id.search).setOnClickListener {
            startActivity<SearchActivity>()
        }
    }

    private fun showSubscribe() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<SubscribePlanActivity>("extra flag" to 2)
    }

    private fun showEPaper() {

        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<EPaperActivity>()

    }

    private fun showBookmark() {

        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<BookmarkActivity>()

    }

    private fun showPersonalise() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<PersonaliseActivity>("extra flag" to 2)
    }

    private fun showHome() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        // getTabAt returns null when no tab exists at index 0, and select is then skipped.
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)
        tab?.select()
    }

    private fun showTermsOfService() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        val title = resources.getString(R.string.terms_of_service)
        // MDetect chooses between the Unicode and Zawgyi pages for Myanmar text. Which link
        // actually opens depends on the stored language.
        val linkMM = if(MDetect.isUnicode())
            "${BuildConfig.API_HOST}terms-service-template-mm"
        else
            "${BuildConfig.API_HOST}terms-service-template-mm-zawgyi"

        val linkEN = "${BuildConfig.API_HOST}terms-service-template-en"

        // Any stored language other than "my" opens the English page.
        this.startActivity(WebViewActivity.newIntent(this,title,if(PaperUtils.readAppLanguage() == "my") linkMM else linkEN))
    }

    private fun showPrivacyPolicy() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        val title = resources.getString(R.string.privacy_policy)
        val linkMM = if(MDetect.isUnicode())
            "${BuildConfig.API_HOST}privacy-policy-template-mm"
        else
            "${BuildConfig.API_HOST}privacy-policy-template-mm-zawgyi"

        val linkEN = "${BuildConfig.API_HOST}privacy-policy-template-en"

        this.startActivity(WebViewActivity.newIntent(this,title, if(PaperUtils.readAppLanguage() == "my") linkMM else linkEN))
    }

    private fun showAbout() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<AboutContactUsActivity>()
    }

    private fun showFeedback() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<FeedbackActivity>()
    }

    private fun showHelpAndSupport() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<HelpAndSupportsActivity>()
    }

    private fun showFaqs() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<FaqActivity>()
    }

    private fun showNotification() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<NotificationActivity>("extra flag" to 2)
    }

    private fun showSettings() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        startActivity<SettingsActivity>()
    }

    private fun shareApp() {
        // actionSend receives the message text and the store link as separate arguments.
        actionSend("Download Myanmar Times News App : ", "https://play.google.com/store/apps/details?id=com.rentera.myanmartimes")
    }

    private fun languageActivity() {
        // finish is called before startActivity; the new activity still starts, and this one
        // leaves the back stack.
        finish()
        startActivity<LanguageActivity>()
    }

    internal fun loginActivity() {
        finish()
        // Unlike the profile login prompt, this also finishes the current activity, so pressing
        // back does not return to the home screen.
        startActivity(LoginActivity.newIntent(context = this, flag = true))
    }

    private fun profileActivity() {
        // The transition names must match those set on the ProfileActivity views for the
        // shared-element animation to link each pair.
        if(PaperUtils.readAccountType() == 3){
            val p1 = Pair.create(findViewById<CircleImageView>(R.id.userProfileImage) as View, "ProfileImage")
            val p2 = Pair.create(findViewById<MMTextView>(R.id.userName) as View, "UserName")
            val p3 = Pair.create(findViewById<MMTextView>(R.id.userType) as View, "UserType")

            val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, p1, p2, p3)
            startActivity(ProfileActivity.intent(context = this), compat.toBundle())
        } else {

            // Other account types get a prompt instead. The login screen opens only from the
            // dialog's action, and this activity is not finished.
            askToDialog(
                resources.getString(R.string.hello),
                resources.getString(R.string.msg_to_login_edit),
                resources.getString(R.string.lb_login_now),
                {
                    startActivity(LoginActivity.newIntent(context = this, flag = true))
                }
            )
        }
    }

    override fun onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it ask to leave,
        // and confirming finishes every activity below this one that shares its task affinity.
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        } else {
            confirmDialog(
                title = resources.getString(R.string.txt_title_leave_app),
                myMessage = resources.getString(R.string.txt_message),
                positiveButton = resources.getString(R.string.btn_yes),
                ok = {
                    finishAffinity()
                }

            )
        }
    }

    private fun subscribePlanActivity() {
        // Opened without the "extra flag" extra that the other subscription entry points pass as
        // 2.
        startActivity<SubscribePlanActivity>()
    }

}
