/*
 * Walks a first run screen by screen: open builds an activity from its intent, runs it to visible,
 * settles and saves a snapshot, and follow pumps the main looper until the current activity starts
 * another, then opens that one. settle is the shared pumping loop, and step numbers the snapshots
 * across the whole test. The test server must be running before the launch intent is opened.
 */
package com.rentera.myanmartimes

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.chip.Chip
import com.rentera.myanmartimes.notification.NotificationActivity
import com.rentera.myanmartimes.personalise.PersonaliseActivity
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.google.android.material.tabs.TabLayout
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.language.LanguageActivity
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.MainActivityUi
import com.rentera.myanmartimes.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as a phone would: App.onCreate, then the launcher activity from the manifest,
 * following every activity it opens. Prints each activity reached and saves a PNG of each screen
 * under target/screens. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * The Robolectric application; its launch intent names the launcher activity, and its shadow
     * catches activities started through the application context.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Counts snapshots so file names sort in the order screens were reached; it is incremented
     * before use, so the first file is numbered 01.
     */
    private var step = 0

    @After
    fun stop() {
        // Stops the Koin context left by the application's start-up so the next test can start one
        // again.
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun firstRunChoosesLanguageLogsInAsGuestAndShowsTheServersCategories() {
        TestServer.start()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = open(launcher)
        assertTrue(activity is SplashActivity)
        activity = follow(activity)
        assertTrue(activity is MainActivityUi)
        activity = follow(activity)
        assertTrue(activity is LanguageActivity)
        activity.findViewById<View>(R.id.btnEnglish).performClick()
        activity = follow(activity)
        assertTrue(activity is LoginActivity)
        activity.findViewById<View>(R.id.btnSkipLogin).performClick()
        activity = follow(activity)
        assertTrue(activity is SplashActivity)
        activity = follow(activity)
        assertTrue(activity is MainActivityUi)
        // A first run shows the plans once, then personalisation and notification topics.
        activity = follow(activity)
        assertTrue(activity is SubscribePlanActivity)
        shadowOf(activity).clickMenuItem(R.id.subscription_skip)
        activity = follow(activity)
        assertTrue(activity is PersonaliseActivity)
        checkChips(activity, 2) // the first five sections of each language come checked
        // Selecting the second tab and then settling lets its chips load before two more of them
        // are checked.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The condition is always false, so this just pumps the looper for the whole second.
        settle(Duration.ofSeconds(1)) { false }
        checkChips(activity, 2)
        activity.findViewById<View>(R.id.btnPersonaliseNext).performClick()
        settle(Duration.ofSeconds(1)) { false }
        // Closes any dialog fragments that Next left showing before waiting for the next activity.
        dismissDialogs(activity)
        activity = follow(activity)
        assertTrue(activity is NotificationActivity)
        shadowOf(activity).clickMenuItem(R.id.skip)
        activity = follow(activity)
        assertTrue(activity is SplashActivity)
        activity = follow(activity)
        assertTrue(activity is MainActivityUi)
        settle(Duration.ofSeconds(3)) { false }
        snapshot(activity)

        val english = runBlocking { AppDatabase.getInstance(app).categoryDao().getCategoryListByLanguage("english") }
        assertTrue(english.isNotEmpty())
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        // Passes when at least one stored English category is a tab title; the list of titles is
        // the failure message.
        assertTrue(titles.toString(), english.any { it.category in titles })
    }

    /** Checks [count] more of the unchecked chips on screen (the categories to personalise). */
    private fun checkChips(activity: Activity, count: Int) {
        val chips = mutableListOf<Chip>()
        fun collect(view: View) {
            // Only shown, unchecked chips count, so chips on hidden tabs or already checked by
            // default are skipped.
            if (view is Chip && view.isShown && !view.isChecked) chips += view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(activity.window.decorView)
        assertTrue("only ${chips.size} categories to choose", chips.size >= count)
        chips.take(count).forEach { it.performClick() }
    }

    private fun dismissDialogs(activity: Activity) {
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        settle(Duration.ofMillis(500)) { false }
    }

    private fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        println("Activity reached: ${cls.simpleName}")
        settle(Duration.ofMillis(500)) { false }
        snapshot(activity)
        return activity
    }

    /** Runs the main looper (and waits for background work) until [from] starts another activity. */
    private fun follow(from: Activity): Activity {
        var next: Intent? = null
        settle(Duration.ofSeconds(20)) {
            // nextStartedActivity removes the intent it returns, so each start is seen once;
            // activities started from the application context land on the application's shadow
            // instead.
            next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            next != null
        }
        // If nothing starts within 20 seconds the test fails with the name of the screen that
        // stalled.
        return open(next ?: error("${from.javaClass.simpleName} opened no activity"))
    }

    /**
     * Pumps the main looper in 100 ms steps until done returns true or limit passes in real time,
     * sleeping briefly so background threads can run; it returns quietly on timeout.
     */
    private fun settle(limit: Duration, done: () -> Boolean) {
        val end = System.nanoTime() + limit.toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun snapshot(activity: Activity) {
        val root = activity.window.decorView.rootView
        // A view never laid out has zero size, and a zero-sized bitmap cannot be created, so such
        // screens are skipped.
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        // For example, the third snapshot, taken of the main screen, is saved as
        // 03-MainActivityUi.png.
        File(dir, "%02d-%s.png".format(++step, activity.javaClass.simpleName)).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
