/*
 * Lets the user pick which news categories to get notifications for, in English or Myanmar
 * depending on the stored app language, and then brings the device's FCM topic subscriptions in
 * line with that choice. onCreate reads the intro flag, sets up the list, starts observing the
 * view model's state and asks it to load the categories and current subscriptions. The rendered
 * states fill the adapter or show loading, error and success dialogs. Checkbox toggles arrive
 * through checked() and edit the view model's per-language list, and the Done button calls
 * operateNotifications. On success the returned list is compared with the cached one to subscribe
 * and unsubscribe topics, and the flag then decides where the user goes next.
 */
package com.rentera.myanmartimes.notification

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.main.MainActivityUi
import com.rentera.myanmartimes.notification.adapters.NotificationAdapter
import com.rentera.myanmartimes.personalise.PersonaliseActivity
import com.rentera.myanmartimes.service.FCMUtils
import com.rentera.myanmartimes.splash.SplashActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.dialogs.successdialog.SuccessDialog
import com.rentera.myanmartimes.views.model.NotiOnOffDelegate
import kotlinx.android.synthetic.main.activity_notification.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The activity passes itself to the adapter as the NotiOnOffDelegate that receives checkbox
 * changes.
 */
class NotificationActivity : BaseActivity(), NotiOnOffDelegate {
    private val notificationViewModel: NotificationViewModel by viewModel()
    private lateinit var notificationAdapter: NotificationAdapter

    companion object {
        /**
         * EXTRA_FLAG is the intent key, and INTRO or NOT_INTRO tells whether the screen is part of
         * first-run setup or was opened later.
         */
        const val EXTRA_FLAG = "extra flag"
        const val INTRO = 1
        const val NOT_INTRO = 2
    }

    /**
     * Set in onCreate before the options menu is built, so onCreateOptionsMenu sees the real
     * value.
     */
    private var intentFlag: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        setUpActionBar(
            toolbar,
            resources.getString(R.string.txt_title_notification)
        ) { onBackPressed() }
        // An intent without the extra is treated as INTRO, so the Skip item shows and Done leads
        // back to the splash screen.
        intentFlag = intent.getIntExtra(EXTRA_FLAG, INTRO)
        setupRecyclerView()
        subscribeUI()
        setupOnClicks()
        // Called after the observer is registered, so the loading and result states it produces
        // reach render.
        notificationViewModel.prepareSubscribedNotifications()
    }

    private fun setupOnClicks() {
        btnNotificationDone.setOnClickListener {
            notificationViewModel.cachedSubscribedEngCategories
            notificationViewModel.operateNotifications()
        }
    }

    private fun setupRecyclerView() {
        notificationAdapter = NotificationAdapter(this)
        recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerview.adapter = notificationAdapter
    }

    private fun subscribeUI() {
        notificationViewModel.viewState.observe(this, Observer { render(it) })
    }

    /**
     * States not listed here are ignored.
     */
    private fun render(state: NotificationViewState) {
        when (state) {
            is NotificationViewState.OnLoadingNotification -> renderOnLoadingNotification()
            is NotificationViewState.OnFailNotification -> renderOnFailNoti(state)
            is NotificationViewState.OnSuccessEnglishNotificationConfigPreparations -> renderOnSuccessEnglishNotiPreparations(
                state
            )
            is NotificationViewState.OnSuccessMyanmarNotificationConfigPreparations -> renderOnSuccessMyanmarNotiPreparations(
                state
            )
            is NotificationViewState.OnSuccessOperateEnglishNotification -> renderOnSuccessEnglishNotiOperate(
                state
            )
            is NotificationViewState.OnSuccessOperateMyanmarNotification -> renderOnSuccessMyanmarNotiOperate(
                state
            )
            else -> {}
        }
    }

    private fun renderOnLoadingNotification() {
        LoadingView.showLoadingProgress(this)
    }

    private fun renderOnSuccessEnglishNotiPreparations(state: NotificationViewState.OnSuccessEnglishNotificationConfigPreparations) {
        LoadingView.hideLoadingProgress()
        // The list is copied into a mutable one before the adapter gets it, together with the
        // categories already subscribed.
        notificationAdapter.setNewData(state.categories.toMutableList(), state.subscribed)
    }

    private fun renderOnSuccessMyanmarNotiPreparations(state: NotificationViewState.OnSuccessMyanmarNotificationConfigPreparations) {
        LoadingView.hideLoadingProgress()
        notificationAdapter.setNewData(state.categories.toMutableList(), state.subscribed)
    }

    private fun renderOnSuccessEnglishNotiOperate(state: NotificationViewState.OnSuccessOperateEnglishNotification) {
        SuccessDialog.Builder(this, "You will be notified for these Topics.") {
            // The topic changes are applied only after the user dismisses the success dialog, and
            // the screen moves on right after.
            subscribeTopics(state.subscribed)
            continueToNextActivity()
        }.show(supportFragmentManager, NotificationActivity::class.java.simpleName)
    }

    private fun renderOnSuccessMyanmarNotiOperate(state: NotificationViewState.OnSuccessOperateMyanmarNotification) {
        SuccessDialog.Builder(
            this,
            "\u101a\u1001\u102f\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u101e\u1010\u1004\u103a\u1038\u1000\u100f\u1039\u100d\u1019\u103b\u102c\u1038\u1021\u1010\u103d\u1000\u103a \u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038\u1011\u1036\u101e\u102d\u102f\u1037 \u1021\u101e\u102d\u1015\u1031\u1038\u1015\u102c\u101c\u102d\u1019\u1037\u103a\u1019\u100a\u103a\u104b"
        ) {
            subscribeTopics(state.subscribed)
            continueToNextActivity()
        }.show(supportFragmentManager, NotificationActivity::class.java.simpleName)
    }

    private fun renderOnFailNoti(state: NotificationViewState.OnFailNotification) {
        LoadingView.hideLoadingProgress()
        // Closing the error dialog finishes the activity.
        ErrorDialog.Builder(this, state.message) {
            finish()
        }.show(supportFragmentManager, NotificationActivity::class.java.simpleName)

    }

    /**
     * With intro true, every cached category for the current language is subscribed and categories
     * is ignored. Otherwise only the difference is applied: with cached [A, B] and categories [B,
     * C], C is subscribed, A is unsubscribed and B is left as it is. Any language other than "en"
     * uses the Myanmar cache.
     */
    private fun subscribeTopics(categories: List<String> = listOf(), intro: Boolean = false) {
        val cachedSubscribedCategories: List<String> =
            if (PaperUtils.readAppLanguage() == "en") notificationViewModel.cachedSubscribedEngCategories
            else notificationViewModel.cachedSubscribedMmCategories

        if (intro) {
            cachedSubscribedCategories.forEach { category ->
                FCMUtils.subscribeToTopic(category)
            }
        } else {
            categories.forEach { category ->
                if (!cachedSubscribedCategories.contains(category))
                    FCMUtils.subscribeToTopic(category)
            }
            cachedSubscribedCategories.forEach { category ->
                if (!categories.contains(category))
                    FCMUtils.unSubscribeFromTopic(category)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.skip_menu, menu)
        val skip = menu?.findItem(R.id.skip)
        skip?.apply {
            // Skip is hidden only for NOT_INTRO, so it also shows when the flag is missing.
            if (intentFlag == NOT_INTRO) isVisible = false
            else isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.skip -> {
                // Skipping keeps the cached subscriptions for the current language rather than
                // sending any changes to the server.
                subscribeTopics(intro = true)
                continueToNextActivity()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun continueToNextActivity() {
        // Any flag other than NOT_INTRO restarts at SplashActivity with "splash-again" set to
        // true; NOT_INTRO goes straight to MainActivityUi. Each branch finishes this screen first.
        if (intentFlag == null || intentFlag != NOT_INTRO) {
            finish()
            startActivity<SplashActivity>("splash-again" to true)
        } else {
            finish()
            startActivity<MainActivityUi>()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The toolbar's back arrow also comes here, so on the intro path going back closes this
        // screen and reopens PersonaliseActivity.
        if (intentFlag != null && intentFlag == INTRO)
            startActivity<PersonaliseActivity>()
    }

    /**
     * Updates the per-language list held by the view model, adding a category only if it is
     * missing and removing it only if it is present, so repeated events never create duplicates.
     * The adapter then receives the whole updated list, not just the one change.
     */
    override fun checked(category: String, checked: Boolean) {
        if (PaperUtils.readAppLanguage() == "en") {
            if (checked && !notificationViewModel.subscribedEnglishCategories.contains(category)) {
                notificationViewModel.subscribedEnglishCategories.add(category)
            } else if (!checked && notificationViewModel.subscribedEnglishCategories.contains(category)) {
                notificationViewModel.subscribedEnglishCategories.remove(category)
            }
            notificationAdapter.checkChanged(notificationViewModel.subscribedEnglishCategories)
        } else {
            if (checked && !notificationViewModel.subscribedMyanmarCategories.contains(category)) {
                notificationViewModel.subscribedMyanmarCategories.add(category)
            } else if (!checked && notificationViewModel.subscribedMyanmarCategories.contains(
                    category
                )
            ) {
                notificationViewModel.subscribedMyanmarCategories.remove(category)
            }
            notificationAdapter.checkChanged(notificationViewModel.subscribedMyanmarCategories)
        }

    }

}
