/*
 * Shows a web page inside the app, taking the title and URL from the extras that newIntent sets.
 * onCreate enables JavaScript and DOM storage, loads the URL and installs a CustomWebViewClient
 * with this activity as its delegate, so shimmer start and stop and the close on the login
 * redirect come back here. The text size preference and the shared notification badge count are
 * observed as LiveData for the activity's lifecycle. When the title equals the subscription web
 * view title, the more menu is hidden, and back opens the main and subscription plan screens
 * instead of simply closing.
 */
package com.rentera.myanmartimes.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.main.MainActivity
import com.rentera.myanmartimes.main.MainActivityUi
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.utils.logout
import kotlinx.android.synthetic.main.activity_web_view.*
import org.koin.java.KoinJavaComponent

open class WebViewActivity: BaseActivity(), CustomWebViewClientDelegate {
    private val preferenceViewModel: PreferenceViewModel by
        KoinJavaComponent.inject(PreferenceViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // A missing title extra gives an empty title. The toolbar's navigation click goes through
        // onBackPressed, so the subscription-title case applies to it too.
        setUpActionBar(toolbar, intent.getStringExtra(extraTitle) ?: "") {
            onBackPressed()
        }
        checkCorrectMode()

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        val userImageUrl = intent.getStringExtra(WebViewActivity.extraUrl) ?: ""
        webView.loadUrl(userImageUrl)
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = CustomWebViewClient(this)
        subscribeUi()
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.more_only_menu, menu)
        // The title extra is compared with this string resource to recognise the subscription
        // flow, both here and in onBackPressed.
        if (intent.getStringExtra(extraTitle) == resources.getString(R.string.subscibe_webview_title)){
           menu?.findItem(R.id.more)?.let {
               it.isVisible = false
           }
        }
        menu?.findItem(R.id.more)?.let { moreMenu ->
            moreMenu.actionView?.let {
                // The badge lives in the item's custom action view, and taps on an action view do
                // not reach onOptionsItemSelected by themselves, so the click is forwarded by
                // hand.
                tvNotificationBadge = it.findViewById<TextView>(R.id.tvNotificationBadge)
                // Seeds the badge with the current count, or 0 if none has been posted yet. The
                // observer in subscribeUi keeps it updated.
                setUpBadge(MainActivity.notificationBadgeCount.value ?: 0)
                it.setOnClickListener {
                    onOptionsItemSelected(moreMenu)
                }
            }
        }
        return true
    }

    protected fun subscribeUi() {
        preferenceViewModel.textSizeLiveData.observe(this, Observer {
            changeTextSize(it)
        })
        MainActivity.notificationBadgeCount.observe(this, Observer {
            setUpBadge(it)
        })
    }

    /**
     * Maps the text size setting 0–4 to a zoom percentage; for example, 2 gives 135%. Any other
     * value leaves the zoom unchanged.
     */
    private fun changeTextSize(size: Int) {
        when (size) {
            0 -> webView.settings.textZoom = 100
            1 -> webView.settings.textZoom = 120
            2 -> webView.settings.textZoom = 135
            3 -> webView.settings.textZoom = 145
            4 -> webView.settings.textZoom = 155
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.more -> {
                val v = findViewById<View>(R.id.more)
                // Popup action 0 logs out; any other action is ignored here.
                showPopUpMenuWindow(view = v) { action ->
                    when (action) {
                        0 -> {
                            logout()
                        }
                    }
                }
                return true
            }
        }
        return false
    }
    override fun stopShimmer() {
        shimmerFrameLayout.stopShimmer()
       shimmerFrameLayout.visibility =View.GONE
    }

    override fun finishWebView(resultCode: Int) {
        // Closing returns to whichever screen launched this activity.
        finish()
    }

    override fun startShimmer() {
        shimmerFrameLayout.visibility =View.VISIBLE
        shimmerFrameLayout.startShimmer()

    }




    private fun checkCorrectMode() {
        // Force dark applies only when the app's default night mode is YES and the WebView
        // supports FORCE_DARK. In any other case the page keeps its own colors.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
            }
        }

    }
    override fun onBackPressed() {
        if(intent.getStringExtra(extraTitle) == resources.getString(R.string.subscibe_webview_title) ){
            // Order matters: the main screen is started first, then the plan screen is started
            // above it, and only then does this activity close.
            goBackToMain()
            continueToSubscribePlan()
            finish()
        }else{
           super.onBackPressed()
        }
    }

    private fun goBackToMain(){
        val intent = Intent(this, MainActivityUi::class.java)
        // SINGLE_TOP reuses MainActivityUi only when it is already at the top of the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }
    private fun continueToSubscribePlan(){
        val intent = Intent(this, SubscribePlanActivity::class.java)
        intent.putExtra("extra flag",2)
        startActivity(intent)
    }
    companion object {
        const val extraTitle: String = "extra-title"
        const val extraUrl: String = "extra-url"

        /**
         * Builds the intent whose extras onCreate reads back through extraTitle and extraUrl. The
         * URL is also written to the debug log.
         */
        fun newIntent(context: Context, title: String, url: String): Intent =
            Intent(context, WebViewActivity::class.java).apply {
                Log.d("WEB_VIEW_ACTIVITY", url)
                putExtra(extraTitle, title)
                putExtra(extraUrl, url)
            }
    }
}
