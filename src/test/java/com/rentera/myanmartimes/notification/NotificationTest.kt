/*
 * Drives the notification feature end to end under Robolectric against the test server. It covers
 * saving chosen topics and reading them back, turning a push message into a shown notification and
 * a stored list row, listing two pushes on the list screen, and following the promotions entry to
 * a promotion's action button. The view-model tests start a load, poll viewState with waitFor
 * until a success or failure state appears, then cast to the success type, so a failure surfaces
 * as a ClassCastException. The screen tests build activities with Robolectric and follow each
 * started intent through nextStartedActivity.
 */
package com.rentera.myanmartimes.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.Screens
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.announceandpromo.PromotionActivity
import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.notification.othernotfications.OtherNotificationsActivity
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.service.FirebaseMessagingService
import com.rentera.myanmartimes.splash.SplashViewModel
import com.rentera.myanmartimes.splash.SplashViewState
import com.rentera.myanmartimes.utils.PaperUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    /**
     * Runs after each test: stopKoin clears Koin's JVM-wide GlobalContext, which would otherwise
     * still hold this test's definitions, and AppDatabase.destroyDatabase is called before the
     * next test begins.
     */
    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun chosenTopicsAreSavedAndShownCheckedOnTheNextVisit() {
        TestServer.start()
        // Runs the splash screen's category load before the topics screen is opened; the wait
        // accepts either outcome, and nothing here checks which one came.
        val splash = SplashViewModel().apply { categoriesAndSubcategories() }
        waitFor { splash.viewState.value.let { it is SplashViewState.OnSuccessCategoriesAndSubcategories || it is SplashViewState.OnFailedSplash } }
        // A stored user and account type 3 are written before the topics screen is first opened,
        // so it runs with that user in place.
        PaperUtils.writeUserVO(UserVO(id = "tmisc-topics-user"))
        PaperUtils.writeAccountType(3)

        val first = openTopics()
        // Ids of every category the topics screen offers. With categories a, b and c, the test
        // subscribes a and b, reopens, drops b and expects only a. Fewer than two categories would
        // make categories[1] throw.
        val categories = (first.viewState.value as NotificationViewState.OnSuccessEnglishNotificationConfigPreparations).categories.map { it.id }
        // A new user starts with nothing subscribed.
        assertEquals(emptyList<String>(), subscribed(first))
        first.subscribedEnglishCategories.addAll(categories.take(2))
        done(first)
        val second = openTopics()
        // The reopened screen must report exactly the first two ids, in the same order.
        assertEquals(categories.take(2), subscribed(second))

        // Unchecking one of the two leaves only the other.
        second.subscribedEnglishCategories.remove(categories[1])
        done(second)
        assertEquals(categories.take(1), subscribed(openTopics()))
        // The locally stored English config must hold the same single id the screen shows.
        assertEquals(categories.take(1), PaperUtils.readEnglishNotificationConfigs())
    }

    @Test
    fun aPushedArticleIsNotifiedAndListedAmongTheNotifications() {
        TestServer.start()
        // setupService creates the service and runs its onCreate before any message is delivered
        // to it.
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(mapOf("id" to "push-1", "title" to "Monsoon arrives early",
            "articleId" to "article-push-1", "language" to "english", "date" to "2024-06-01T06:00:00.000Z")))

        // Robolectric's shadow keeps posted notifications by id. getNotification gives null when
        // nothing was posted under 500, so a missing notification fails on extras.
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager).getNotification(500)
        assertEquals("Monsoon arrives early", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        val list = GlobalContext.get().get<NotificationViewModel>()
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        // The row may reach the database after onMessageReceived returns, so the DAO is polled;
        // runBlocking runs each query to completion inside the predicate.
        waitFor { kotlinx.coroutines.runBlocking { db.newsNotificationDao().get("english") }.isNotEmpty() }
        list.prepareAllEnglishNotificationData()
        waitFor { list.viewState.value.let { it is NotificationViewState.OnSuccessAllNotificationPreparations || it is NotificationViewState.OnFailNotification } }
        val rows = (list.viewState.value as NotificationViewState.OnSuccessAllNotificationPreparations).newsNotification
        // The pushed article must be listed as unread, with the push title as its article title.
        assertTrue(rows.any { it.articleId == "article-push-1" && it.articleTitle == "Monsoon arrives early" && !it.isRead })
    }

    @Test
    fun twoPushesForASignedInUserAreBothListed() {
        TestServer.start()
        PaperUtils.writeUserVO(UserVO(id = "tmisc-two-pushes-user"))
        PaperUtils.writeAccountType(3)
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        // n fills the id, the title, the article id and the day, so the two messages differ in
        // each of those fields.
        for (n in 1..2) service.onMessageReceived(RemoteMessage(mapOf("id" to "push-$n", "title" to "Storm warning $n",
            "articleId" to "article-storm-$n", "language" to "english", "date" to "2024-06-0${n}T06:00:00.000Z")))
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        // Waits for both stored rows before the list screen is built.
        waitFor { kotlinx.coroutines.runBlocking { db.newsNotificationDao().get("english") }.size >= 2 }

        val list = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        // takeIf gives null until both titles are among the screen's TextView texts, and a
        // non-null value ends the await.
        await { texts(list).takeIf { "Storm warning 1" in it && "Storm warning 2" in it } }
    }

    @Test
    fun theListOpensAllPromotionsAndAPromotionOffersTheButtonOfItsType() {
        TestServer.start()
        val list = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        list.findViewById<View>(R.id.btnPromotions).performClick()
        // Clicking the button started the promotions screen; nextStartedActivity hands over that
        // intent so the same intent builds the screen here.
        val promotions = Robolectric.buildActivity(OtherNotificationsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The promotion's title is matched exactly, and its parent view, the row, is clicked.
        await { Screens.views(promotions.window.decorView).firstOrNull { it is TextView && it.text.toString() == "E-paper edition" } }
            .let { it.parent as View }.performClick()

        val promotion = Robolectric.buildActivity(PromotionActivity::class.java, shadowOf(promotions).nextStartedActivity).setup().get()
        val button = promotion.findViewById<TextView>(R.id.promoActionButton)
        // Pairing visibility with text asserts both in one check, and a failure shows both values.
        assertEquals(View.VISIBLE to "Read E-Paper", button.visibility to button.text.toString())
        // A promotion built with the type that promoType gives for an unrecognised name must hide
        // the action button.
        val unknown = PromotionActivity.intent(promotion, "p", "A promotion", "", null, PromotionActivity.promoType("unknown"))
        assertEquals(View.GONE, Robolectric.buildActivity(PromotionActivity::class.java, unknown).setup().get().findViewById<View>(R.id.promoActionButton).visibility)
    }

    /**
     * Text of every TextView under the screen's decor view, in the order Screens.views yields
     * them.
     */
    private fun texts(screen: Activity) = Screens.views(screen.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Asks Koin for the view model and loads the subscribed topics; the wait ends on success or
     * failure.
     */
    private fun openTopics(): NotificationViewModel {
        val screen = GlobalContext.get().get<NotificationViewModel>()
        screen.prepareSubscribedNotifications()
        waitFor { screen.viewState.value.let { it is NotificationViewState.OnSuccessEnglishNotificationConfigPreparations || it is NotificationViewState.OnFailNotification } }
        return screen
    }

    /**
     * Ids of the subscribed topics; the cast throws if the last state was not the config success.
     */
    private fun subscribed(screen: NotificationViewModel) =
        (screen.viewState.value as NotificationViewState.OnSuccessEnglishNotificationConfigPreparations).subscribed.map { it.id }

    /**
     * operateNotifications saves the current subscribedEnglishCategories. The assertion turns a
     * failure state or a timeout into a test failure here, not at a later cast.
     */
    private fun done(screen: NotificationViewModel) {
        screen.operateNotifications()
        waitFor { screen.viewState.value.let { it is NotificationViewState.OnSuccessOperateEnglishNotification || it is NotificationViewState.OnFailNotification } }
        assertTrue(screen.viewState.value is NotificationViewState.OnSuccessOperateEnglishNotification)
    }

    /**
     * Polls done for up to 20 seconds of wall time and returns without failing when time runs out,
     * leaving the caller's cast or assertion to fail. Each round idles the main looper by 50 ms of
     * Robolectric's clock, which runs posted tasks such as view-state updates. It then sleeps 20
     * ms of real time so background work can progress, giving at most about 20000 / 20 = 1000
     * rounds.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
