/*
 * Builds the main news screen: it sets up the layout, the drawer toggle, the tabbed pager, the
 * drawer's expandable category menu, the profile header and the premium bottom sheet. mainActivity
 * runs the setup steps in a fixed order and ends by showing any one-time free trial dialogs.
 * prepareNavigationDrawerData fills childList, and the child click listener later reads it by
 * category id. Menu group positions are used as indexes into mainViewModel.categories.
 * bottomSheetBehavior is set during setup and then resized by the drawer listener as the drawer
 * moves. Flags stored through PaperUtils keep the hide-sheet choice and make sure each dialog is
 * shown only once.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.BuildConfig
import android.view.Gravity
import android.view.View
import android.widget.ExpandableListView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import com.example.ktmmoe.navigation_list_view.model.ChildModel
import com.example.ktmmoe.navigation_list_view.model.HeaderModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.navigateWorks
import com.rentera.myanmartimes.utils.reduceDragSensitivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.views.adapters.HomeViewPagerAdapter
import com.rentera.myanmartimes.views.dialogs.freetrialdialog.FreeTrialExpiredDialog
import com.rentera.myanmartimes.views.dialogs.freetrialdialog.FreeTrialGuestDialog
import com.rentera.myanmartimes.views.dialogs.freetrialdialog.FreeTrialRegisteredDialog
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_main.view.*
import org.jetbrains.anko.internals.AnkoInternals

class MainActivityUi : MainActivity() {

    /**
     * Maps a category id to its drawer child rows. Each call to prepareNavigationDrawerData
     * overwrites the entry for every current category, but ids that are no longer present are not
     * removed.
     */
    private var childList: MutableMap<String, List<ChildModel>> =
        mutableMapOf()

    override fun mainActivity(){
        PaperUtils.writeFirstTime(false)
        // The layout must be set before findViewById and the synthetic view properties are used
        // below, otherwise those lookups find no views.
        setContentView(R.layout.activity_main)
        mTabLayout = findViewById(R.id.tabLayout)

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        // The sheet starts hidden for users whose status is "premium" or who chose to hide it.
        // Everyone else sees it expanded.
        bottomSheetBehavior?.state =
            if (PaperUtils.readUserVO().status == "premium" || PaperUtils.readHideBottomSheet())
                BottomSheetBehavior.STATE_HIDDEN
            else
                BottomSheetBehavior.STATE_EXPANDED

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar)

        // Zero is passed for both the open and the close description string resources.
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            0,
            0
        )

        drawerLayout.addDrawerListener(toggle)
        // A second listener resizes the bottom sheet's peek height while the drawer moves, so the
        // sheet does not overlap the open drawer.
        drawerLayout.addDrawerListener(drawerListenerForBottomSheet)
        toggle.syncState()
        toggle.isDrawerIndicatorEnabled = true

        setUpViewPager2WithTabLayout()
        setUpOnClicks()
        subscribeUi()
        mainViewModel.getUserProfileDetailById(PaperUtils.readUserVO().id)
        mainViewModel.forceUpdate(11)

        // For account type 3 the saved profile is bound, and for type 4 a guest placeholder is
        // shown. Any other type only gets the language-specific logo.
        bindData()
        // account type 4 is a guest account
        if (PaperUtils.readAccountType() == 4) {
            // Guests are offered login in place of logout. bindLabelsForMyanmar repeats this check
            // because it overwrites the same label.
            menuLogout?.labelLogout?.text = resources.getString(R.string.login)
            menuLogout?.iconLogout?.setImageResource(R.drawable.ic_login)
        }

        // The premium articles entry is shown only when the app language is "en".
        menuPremiumArticles.visibility = if (PaperUtils.readAppLanguage() != "en") View.GONE else View.VISIBLE

        if (PaperUtils.readAppLanguage() != "en")
            bindLabelsForMyanmar()
        freeTrialDialogFragmentWorks()
    }

    private fun bindData() {
        when (PaperUtils.readAccountType()) {
            3 -> bindUserProfile()
            4 -> {
                userProfileImage.load("")
                userName.text = "Guest User"
                correctUserType(getString(R.string.guest_user))
            }
        }
        correctLogo()
    }

    override fun bindUserProfile() {
        val userVO = PaperUtils.readUserVO()
        // An image URL that starts with "." is treated as host-relative, so "./a.png" becomes
        // API_HOST + "./a.png". Any other URL is loaded as it is.
        if (userVO.imageurl.startsWith("."))
            userProfileImage.load(BuildConfig.API_HOST + userVO.imageurl)
        else
            userProfileImage.load(userVO.imageurl)
        userName.text = if (userVO.userName.isNotEmpty()) userVO.userName else "User Name"
        correctUserType(userVO.status)
    }

    /**
     * Builds the menu in two passes. The first pass stores each category's sub-categories as
     * unselected ChildModel rows. The second pass adds one header per category in the same order,
     * so a group position equals an index into mainViewModel.categories. If the categories have no
     * value yet, the menu is empty. hasChild is false when a category has no entry or an empty
     * list.
     */
    override fun prepareNavigationDrawerData() {
        val categories = mainViewModel.categories.value ?: listOf()
        for (i in categories) {
            val childNavigationMenu =
                mainViewModel.subCategoriesByCategory(i.id).map { sub ->
                    ChildModel(sub.id, sub.name, false)
                }
            childList[i.id] = childNavigationMenu
        }

        // init comes before any headers are added, and build comes only after all headers and both
        // listeners are in place.
        navExpandableMenuList.init(
            this,
            PaperUtils.readAppLanguage(),
            PaperUtils.readThemeMode()
        )
        for (i in categories) {
            val hasChild = !childList[i.id].isNullOrEmpty()

            val headerModel = HeaderModel(
                categoryId = i.id,
                menuName = i.category,
                menuIcon = getCategoryMenuIcon(i.category),
                hasChild = hasChild,
                childList = childList[i.id] ?: listOf()
            )
            navExpandableMenuList.addHeaderModel(headerModel)
        }
        navExpandableMenuList.addOnChildClickListener(expandableListOnChildClickListener())
        navExpandableMenuList.addGroupLayoutTap {
            groupLayoutTap(it)
        }
        navExpandableMenuList.build()
    }

    private fun groupLayoutTap(position: Int) {
        navigateToCategories(position)
    }

    private fun navigateToCategories(groupPosition: Int) {
        drawerLayout.closeDrawer(Gravity.START)
        val categories = mainViewModel.categories.value ?: listOf()
        // The group position must still index the same categories list the menu was built from. If
        // the view model's list has changed since then, a different category is chosen.
        val categoryId = categories[groupPosition].id
        val categoryName = categories[groupPosition].category
        // With no preferred categories loaded, an empty id list is passed.
        val preferredCategoryIds =
            mainViewModel.preferredCategories.value?.map { it.id }
                ?: listOf()

        navigateWorks(
            categoryId,
            categoryName,
            preferredCategoryIds
        )
    }

    /**
     * The listener collapses the tapped group, closes the drawer and looks the child up by its
     * group's category id. If the child has a name, it opens the parent category, not the child
     * itself. It returns false, so the click is not reported as consumed.
     */
    private fun expandableListOnChildClickListener(): ExpandableListView.OnChildClickListener {
        return ExpandableListView.OnChildClickListener { _, _, groupPosition, childPosition, _ ->
            navExpandableMenuList.collapseGroup(groupPosition)
            drawerLayout.closeDrawer(Gravity.START)
            val categories = mainViewModel.categories.value ?: listOf()
            val child = childList[categories[groupPosition].id]?.get(childPosition)

            child?.let {
                if (it.menuName != null) {
                    navigateToCategories(groupPosition)
                }
            }
            false
        }
    }

    /**
     * Tab 0 is always Home. Tab n shows preferred category n-1, so position 2 shows the second
     * preferred category. If there is no preferred list yet, the tab text is null.
     */
    override fun tabMediatorSetUp() {
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewpager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.menu_home)
                }
                else -> tab.text =
                    mainViewModel.preferredCategories
                        .value?.get(position - 1)?.category
            }
        }
        tabLayoutMediator.attach()

        // Only reselecting a tab does anything: it scrolls the feed list back to the top.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {
                epoxyRecyclerView.smoothScrollToPosition(0)
            }
        })
    }

    /**
     * Only "premium" and "register" get their own badge. Any other string, including the guest
     * label passed from bindData, falls back to the guest badge.
     */
    private fun correctUserType(type: String) {
        when (type) {
            "premium" -> {
                userTypeIcon.setImageResource(R.drawable.ic_premium_user)
                userType.text = getString(R.string.premium_user)
            }
            "register" -> {
                userTypeIcon.setImageResource(R.drawable.ic_register_user)
                userType.text = getString(R.string.regiserted_user)
            }
            else -> {
                userTypeIcon.setImageResource(R.drawable.ic_guest_user)
                userType.text = getString(R.string.guest_user)
            }
        }
    }

    private fun correctLogo() {
        val drawable = if (PaperUtils.readAppLanguage() == "en")
            R.drawable.ic_mmtimelogo_eng else R.drawable.ic_mmtimelogo_burma
        myanmarTimesLogo.setImageResource(drawable)
    }

    override fun stopShimmer() {
        // The animation is stopped before the view is hidden, and startShimmer does the reverse
        // order.
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.isVisible = false
    }

    override fun startShimmer() {
        shimmerFrameLayout.isVisible = true
        shimmerFrameLayout.startShimmer()
    }

    private fun setUpViewPager2WithTabLayout() {
        viewPagerAdapter = HomeViewPagerAdapter(this, this)
        viewpager.apply {
            adapter = viewPagerAdapter
        }
        // The first tab, which is Home, is selected at start.
        tabLayout.getTabAt(0)?.select()
        viewpager.reduceDragSensitivity()
        viewpager.isUserInputEnabled = true
    }

    /**
     * The guest dialog is shown only to account type 4 and only once. The flag is written before
     * the dialog is shown, so closing the dialog does not bring it back. Its action opens
     * LoginActivity.
     */
    private fun freeTrialDialogFragmentWorks() {
        if (PaperUtils.readAccountType() == 4 &&
            !PaperUtils.readIsTrialGuestDialogShown()
        ) {
            PaperUtils.writeIsTrialGuestDialogShown(true)
            FreeTrialGuestDialog.builder {
                startActivity(LoginActivity.newIntent(this, true))
            }.show(supportFragmentManager, MainActivityUi::class.java.simpleName)
        }

        // free trial expired dialog
        when (PaperUtils.readUserVO().oneShow) {
            "expired" -> {
                if (!PaperUtils.readIsTrialExpireDialogShown()) {
                    PaperUtils.writeIsTrialExpireDialogShown(true)
                    FreeTrialExpiredDialog.builder {
                        // Opens the subscribe plans screen with the extra "extra flag" set to 2.
                        AnkoInternals.internalStartActivity(
                            this,
                            SubscribePlanActivity::class.java,
                            arrayOf("extra flag" to 2)
                        )
                    }.show(supportFragmentManager, MainActivityUi::class.java.simpleName)
                }
            }
            "congrate" -> {
                if (!PaperUtils.readIsTrialCongratulateDialogShown()) {
                    PaperUtils.writeIsTrialCongratulateDialogShown(true)
                    FreeTrialRegisteredDialog.builder().show(
                        supportFragmentManager,
                        MainActivityUi::class.java.simpleName
                    )
                }
            }
        }
    }

    /**
     * The peek height shrinks in a straight line as the drawer opens. With a sheet height of 200,
     * an offset of 0 gives 200, 0.5 gives 100 and 1 gives 0. When the user hid the sheet, the peek
     * height stays 0.
     */
    private fun drawerSlideBarView(slideOffset: Float) {
        if (PaperUtils.readHideBottomSheet()) {
            bottomSheetBehavior?.peekHeight = 0
        } else {
            bottomSheetBehavior?.peekHeight =
                ((1 - slideOffset) * bottomSheet.measuredHeight.toFloat()).toInt()
        }
    }

    /**
     * When the drawer is fully open, the peek height ends at 0.
     */
    private fun drawerOpenBarView() {
        if (PaperUtils.readHideBottomSheet())
            bottomSheetBehavior?.peekHeight = 0
        else
            bottomSheetBehavior?.peekHeight = 0
    }

    /**
     * When the drawer closes, the sheet's full measured height comes back, unless the user chose
     * to hide it.
     */
    private fun drawerCloseBarView() {
        if (PaperUtils.readHideBottomSheet())
            bottomSheetBehavior?.peekHeight = 0
        else
            bottomSheetBehavior?.peekHeight = bottomSheet.measuredHeight
    }

    /**
     * This field is registered on drawerLayout in mainActivity and forwards slide, open and close
     * events to the three resize helpers above. State changes are ignored.
     */
    private val drawerListenerForBottomSheet = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            drawerSlideBarView(slideOffset)
        }

        override fun onDrawerClosed(drawerView: View) {
            drawerCloseBarView()
        }

        override fun onDrawerOpened(drawerView: View) {
            drawerOpenBarView()
        }

        override fun onDrawerStateChanged(newState: Int) {}
    }

    /**
     * Runs only when the language is not "en". It replaces the drawer labels and bottom sheet
     * texts with Myanmar strings, using setTextForMyanmarFont for the custom menu views.
     */
    private fun bindLabelsForMyanmar() {
        menuSubscribe.setTextForMyanmarFont(getString(R.string.subscribe_mm))
        menuEPaper.setTextForMyanmarFont(getString(R.string.epaper_mm))
        menuPremiumArticles.setTextForMyanmarFont(getString(R.string.premium_articles_mm))
        menuBookmark.setTextForMyanmarFont(getString(R.string.bookmark_mm))
        menuPersonalise.setTextForMyanmarFont(getString(R.string.personalise_mm))
        menuHome.setTextForMyanmarFont(getString(R.string.menu_home_mm))
        menuTermsOfService.setTextForMyanmarFont(getString(R.string.terms_of_service_mm))
        menuPrivacyPolicy.setTextForMyanmarFont(getString(R.string.privacy_policy_mm))
        menuAboutContactUs.setTextForMyanmarFont(getString(R.string.about_contact_us_mm))
        menuFeedback.setTextForMyanmarFont(getString(R.string.feedback_mm))
        menuHelpSupport.setTextForMyanmarFont(getString(R.string.help_support_mm))
        menuFaqs.setTextForMyanmarFont(getString(R.string.faqs_mm))
        menuNotification.setTextForMyanmarFont(getString(R.string.notifications_mm))
        menuShareApp.setTextForMyanmarFont(getString(R.string.share_app_mm))
        menuSetting?.labelSettings?.text = getString(R.string.setting_mm)
        // Again, account type 4 gets the login label in place of logout.
        menuLogout?.labelLogout?.text = if (PaperUtils.readAccountType() == 4)
            getString(R.string.login_mm)
        else
            getString(R.string.logout_mm)
        bottomSheet?.text1?.text = getString(R.string.become_a_premium_member_now_mm)
        bottomSheet?.text2?.text = getString(R.string.enjoy_member_benefits_and_more_mm)
        bottomSheet.subscribe.text = getString(R.string.bottomsheet_subscribe_mm)
    }
}
