/*
 * Follows a signed-in user from the subscription plans screen, through a price tap, to the payment
 * web page. It then checks with direct server requests that the page reports an unfinished payment
 * and that the user's status is still register.
 */
package com.rentera.myanmartimes.subscribeplan

import android.content.Intent
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.LinearLayout
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.login.Accounts
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SubscribePlanTest {
    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun aPriceTapOpensTheUnpaidPaymentPageAndTheUserStaysNonPremium() {
        TestServer.start()
        val id = Accounts.signIn("buyer@example.com")
        PaperUtils.writeAppLanguage("en")
        // What the drawer's Subscribe entry starts.
        val intent = Intent(RuntimeEnvironment.getApplication(), SubscribePlanActivity::class.java).putExtra("extra flag", 2)
        val plans = Robolectric.buildActivity(SubscribePlanActivity::class.java, intent).setup().get()
        // Waits until the price list holds exactly two entries.
        val prices = await { plans.findViewById<LinearLayout>(R.id.ll_layout)?.takeIf { it.childCount == 2 } }
        // The agreement box is set checked directly, which fires any checked-change listener but
        // no click listener.
        plans.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        prices.getChildAt(0).performClick()

        // nextStartedActivity stays null until the tap starts a screen; the first intent found is
        // checked to target WebViewActivity.
        val page = await { shadowOf(plans).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        val url = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The web view's last loaded address must be a payment page on the test server.
        assertTrue(url, url.startsWith(BuildConfig.API_HOST + "payment/"))
        assertTrue(URL(url).readText().contains("Payment not completed"))
        // The server's user record, read directly, must still say register: opening the payment
        // page alone leaves the user unchanged.
        assertTrue(URL(BuildConfig.API_HOST + "api/userview/getUserByID?userid=$id").readText().contains("\"status\":\"register\""))
    }
}
