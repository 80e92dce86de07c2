/*
 * Shows a splash logo chosen by night mode and app language, then fades it out in a loop. The
 * loop's first repeat starts a chain of view-model requests. Each success state that render
 * receives picks the next request. Account type 3 goes through personalisation, bookmarks,
 * notification configs and notifications before the bar view; other types go from categories
 * straight to the bar view. A bar-view success or any failure ends in continueMainActivity, which
 * opens MainActivityUi with any Facebook App Link article id and language.
 */
package com.rentera.myanmartimes.splash

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.facebook.FacebookSdk
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.main.MainActivityUi
import com.rentera.myanmartimes.utils.PaperUtils.readAccountType
import com.rentera.myanmartimes.utils.PaperUtils.readAppLanguage
import com.rentera.myanmartimes.utils.PaperUtils.writeHideBottomSheet
import org.jetbrains.anko.clearTask
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.singleTop
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {

    /**
     * Koin-provided view model; its apiCallsStarted flag keeps the request chain from starting
     * twice.
     */
    private val splashViewModel by viewModel<SplashViewModel>()

    /**
     * Held only so onDestroy can cancel the endlessly repeating fade; stays null until
     * startAnimation runs.
     */
    private var logoAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        correctLogo()
        checkUniZawgyi()
        // Requests start only after the first fade cycle ends, about 1.7 s in (200 ms delay plus
        // 1500 ms duration), so this observer is registered before any state is posted.
        splashViewModel.viewState.observe(this, Observer { render(it) })
    }

    override fun onDestroy() {
        // The fade repeats forever, so it must be cancelled here or it keeps running and can still
        // fire onAnimationRepeat after the activity is destroyed.
        logoAnimator?.cancel()
        logoAnimator = null
        super.onDestroy()
    }

    /**
     * Returns [articleId, language] taken from the App Link target URL. Returns null when there is
     * no al_applink_data bundle or the URL has fewer than three slash-separated parts.
     */
    private fun splitFacebookAppLink(): List<String>? {
        val isFacebookSdkInitialized = FacebookSdk.isInitialized()
        Log.d("FACEBOOK_APP_LINK", isFacebookSdkInitialized.toString())

        val intentWithAppBundle = intent.getBundleExtra("al_applink_data")
        return if (intentWithAppBundle != null) {

            Log.d("FACEBOOK_APP_LINK", "App Link Target Url: ${intentWithAppBundle.getString("target_url")}")
            val targetUrl = intentWithAppBundle.getString("target_url") ?: ""
            val substringWithoutHttps: String = targetUrl.drop(8)
            val truncatedUrl = substringWithoutHttps.split("/")
            return listOf(truncatedUrl.getOrNull(2) ?: return null, truncatedUrl.last())
        } else {
            Log.d("FACEBOOK_APP_LINK", "App Link null")
            return null
        }
    }

    private fun correctLogo() {
        // Only MODE_NIGHT_YES and MODE_NIGHT_NO pick a logo and start the animation. Language "my"
        // selects the Myanmar drawables, and any other value selects the English ones.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            when (readAppLanguage()) {
                "my" -> {
                    findViewById<AppCompatImageView>(R.id.myanmarTimesLogo).setImageResource(R.drawable.mmtimes_splash_mm)
                    startAnimation()
                }
                else -> {
                    findViewById<AppCompatImageView>(R.id.myanmarTimesLogo).setImageResource(R.drawable.mmtimes_splash_eng_dark)
                    startAnimation()
                }
            }
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            when (readAppLanguage()) {
                "my" -> {
                    findViewById<AppCompatImageView>(R.id.myanmarTimesLogo).setImageResource(R.drawable.mmtimes_splash_mm_dark)
                    startAnimation()
                }
                else -> {
                    findViewById<AppCompatImageView>(R.id.myanmarTimesLogo).setImageResource(R.drawable.mmtimes_splash_eng)
                    startAnimation()
                }
            }
        }
    }

    private fun startAnimation() {
        val logoFadeOut = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.myanmarTimesLogo), View.ALPHA, 1f, .0f).apply {
            startDelay = 200
            duration = 1500
            // Each cycle fades from fully opaque to transparent and restarts, so onAnimationRepeat
            // fires every 1500 ms.
            repeatCount = ValueAnimator.INFINITE
        }
        logoFadeOut.start()
        logoAnimator = logoFadeOut
        logoFadeOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                // The first repeat starts the chain with categoriesAndSubcategories; setting the
                // flag keeps later repeats from calling it again.
                if (splashViewModel.apiCallsStarted.not()) {
                    splashViewModel.categoriesAndSubcategories()
                    splashViewModel.apiCallsStarted = true
                }
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })
    }

    /**
     * Success states trigger the next request rather than navigating, so the order of the chain
     * lives in the handlers below; OnLoadingSplash does nothing.
     */
    private fun render(state: SplashViewState) {
        when (state) {
            is SplashViewState.OnLoadingSplash -> {
            }
            is SplashViewState.OnFailedSplash -> {
                renderOnSplashFailed(state)
            }
            is SplashViewState.OnSuccessPersonalisation -> {
                renderOnPersonalisationSuccess()
            }

            is SplashViewState.OnSuccessGetBookmarks -> {
                renderOnGetBookmarksSuccess()
            }

            is SplashViewState.OnSuccessNotificationConfigs -> {
                renderOnNotificationConfigsSuccess()
            }

            is SplashViewState.OnSuccessCategoriesAndSubcategories -> {
                renderOnCategoriesAndSubcategoriesSuccess()
            }

            is SplashViewState.OnSuccessAllNotifications -> {
                renderOnNotificationsSuccess()
            }

            is SplashViewState.OnSuccessBarView -> {
                renderOnBarViewSuccess(state)
            }
        }
    }

    /**
     * A failure at any step still leads to the main screen; the failure state's contents are not
     * used.
     */
    private fun renderOnSplashFailed(state: SplashViewState.OnFailedSplash) {
        continueMainActivity()
    }

    private fun renderOnCategoriesAndSubcategoriesSuccess() {
        // Account type 3 continues to personalisation; any other type skips straight to the bar
        // view, the last request.
        if (readAccountType() == 3) {
            splashViewModel.personalisation()
        } else {
            splashViewModel.barView()
        }
    }

    private fun renderOnPersonalisationSuccess() {
        // For other account types this skips bookmarks and configs and goes straight to fetching
        // notifications.
        if (readAccountType() == 3) {
            splashViewModel.getAllBookMarks()
        } else {
            renderOnNotificationConfigsSuccess()
        }
    }

    private fun renderOnGetBookmarksSuccess() {
        if (readAccountType() == 3) {
            splashViewModel.getAllNotificationConfigs()
        } else {
            renderOnNotificationConfigsSuccess()
        }
    }

    /**
     * Reached from the configs success state and directly from the two handlers above, so each
     * path fetches notifications before the bar view.
     */
    private fun renderOnNotificationConfigsSuccess() {
        splashViewModel.getAllNotifications()
    }

    private fun renderOnNotificationsSuccess() {
        splashViewModel.barView()
    }

    private fun renderOnBarViewSuccess(state: SplashViewState.OnSuccessBarView) {
        // Stores true only when subscribe_bar equals exactly "hide"; any other value, including
        // different casing, stores false.
        writeHideBottomSheet(state.data.subscribe_bar == "hide")
        continueMainActivity()
    }

    /**
     * Both branches set singleTop and clearTask; only an App Link adds the articleId and language
     * extras.
     */
    private fun continueMainActivity() {
        val fbApplink = splitFacebookAppLink()
        fbApplink?.let {
            startActivity(
                intentFor<MainActivityUi>()
                    .singleTop()
                    .clearTask()
                    .putExtra("articleId", it.first())
                    .putExtra("language", it.last())
            )
        } ?: startActivity(
            intentFor<MainActivityUi>()
                .singleTop()
                .clearTask()
        )
        // Finishing keeps the splash screen off the back stack once the main screen is launched.
        finish()
    }

    private fun checkUniZawgyi() {
        // Only logs what supportUnicode() returns; nothing here acts on the result.
        Log.d("CHECK_ZAWGYI_UNI", supportUnicode().toString())
    }
}
