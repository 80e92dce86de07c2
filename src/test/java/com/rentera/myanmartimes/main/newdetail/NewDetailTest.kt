/*
 * Opens NewDetailActivity with an intent built from a server article, as a list tap does, and
 * checks view counting, the share link, a like shown again on reopening, and the premium prompt on
 * scrolling. served() reads the feed from HomeApi, optionally for a signed-in user, and tests read
 * it again after acting to see the server's counts. settle() runs 20 rounds that each idle the
 * main looper 50 ms and sleep 50 ms, so background calls can finish between steps. Users are
 * created through Accounts.signIn, and Accounts.seedPaidPlan turns one into a paying user.
 */
package com.rentera.myanmartimes.main.newdetail

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.Screens
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.login.Accounts
import com.rentera.myanmartimes.main.MainActivityUi
import com.rentera.myanmartimes.main.fragments.home.HomeApi
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration

/** The article detail screen, opened as a list tap opens it. */
@RunWith(RobolectricTestRunner::class)
class NewDetailTest {
    /**
     * The Robolectric application is used to build intents and to read string resources.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        TestServer.start()
        PaperUtils.writeAppLanguage("en")
        PaperUtils.writeFirstTime(false)
    }

    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun eachOpenCountsOneView() {
        // Reading the count afresh after each open shows that each open adds exactly one: a count
        // of 7 becomes 8, then 9.
        val article = served()[1]
        open(article)
        settle()
        assertEquals(article.viewCount!! + 1, served()[1].viewCount)
        open(article)
        settle()
        assertEquals(article.viewCount!! + 2, served()[1].viewCount)
    }

    @Test
    fun theShareMenuSendsALinkThatOpensTheArticle() {
        val article = served()[2]
        val detail = open(article)
        shadowOf(detail).clickMenuItem(R.id.shareMenuItem)
        // The share goes through a chooser: the link is the EXTRA_TEXT of the intent wrapped in
        // EXTRA_INTENT.
        val link = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith(BuildConfig.API_HOST))
        // Fetches the shared link over HTTP, and the page must contain the article's title.
        assertTrue(URL(link).readText().contains(article.title!!))
    }

    @Test
    fun aLikeIsShownAgainOnTheNextOpen() {
        val user = Accounts.signIn("liker@example.com")
        // Read as the signed-in user, so the counts match what that user sees.
        val article = served(user)[3]
        open(article).findViewById<ImageView>(R.id.imvLike).performClick()
        settle()
        val again = open(article)
        // Reopening shows the like count plus one and the filled thumb icon.
        assertEquals("${article.likeCount!! + 1}", again.findViewById<TextView>(R.id.tvLike).text.toString())
        assertEquals(R.drawable.ic_thumb_up_black, shadowOf(again.findViewById<ImageView>(R.id.imvLike).drawable).createdFromResId)
    }

    @Test
    fun thePremiumGatePromptsANonPremiumReaderOnly() {
        val user = Accounts.signIn("gate@example.com")
        val premium = served(user).first { it.type == "premium" }
        assertTrue(promptsOnScroll(open(premium)))

        // After the plan is seeded, opening the main screen reloads the stored profile; the test
        // waits until it reports "premium".
        Accounts.seedPaidPlan(user)
        Screens.open(MainActivityUi::class.java) // refreshes the stored profile
        await { PaperUtils.readUserVO().status.takeIf { it == "premium" } }
        assertFalse(promptsOnScroll(open(premium)))
    }

    /**
     * The default empty user reads the feed as a guest.
     */
    private fun served(user: String = "") = runBlocking { GlobalContext.get().get<HomeApi>().getEnglishHomeArticles(user, 1, 100) }.data.docs

    /** Opens the article as a list tap does and waits until its headline and related list show. */
    private fun open(article: DbEnglishArticleVO): NewDetailActivity =
        Screens.open(NewDetailActivity::class.java, NewDetailActivity.intent(app, DbEnglishArticleVO().toUiVo(article))).also {
            Screens.text(it, article.title!!)
            settle()
        }

    private fun promptsOnScroll(detail: NewDetailActivity): Boolean {
        // Clears earlier dialogs, so getLatestDialog can only return one raised by this scroll.
        ShadowDialog.reset()
        detail.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 200)
        settle()
        val dialog = ShadowDialog.getLatestDialog() ?: return false
        // Only a showing dialog with the subscribe message counts as the prompt.
        return dialog.isShowing && dialog.findViewById<TextView>(android.R.id.message).text == app.getString(R.string.msg_to_subscribe)
    }

    /**
     * 20 rounds give about 1 s of idled looper time and 1 s of real sleep.
     */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
