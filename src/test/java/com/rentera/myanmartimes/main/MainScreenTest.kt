/*
 * Opens the main screen the way a returning English guest reaches it, by building MainActivityUi
 * from the intent SplashActivity starts. Its tests check a strip's "View All" link switching tabs,
 * the one-time guest free-trial dialog, the update prompt, paging in a category list, and the
 * order of personalised strips in the home feed. openMain restarts TestServer and rewrites the
 * PaperUtils flags on every call, so a test can open the screen twice and see what persisted
 * between opens. Tests act on the resumed fragment and poll with await while scrolling, because
 * rows load in the background. The update test changes the server's latest version through
 * reflection and restores it in finally.
 */
package com.rentera.myanmartimes.main

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.Screens
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.main.fragments.home.HomeFragment
import com.rentera.myanmartimes.main.fragments.newslist.NewsListFragment
import com.rentera.myanmartimes.personalise.PersonaliseActivity
import com.rentera.myanmartimes.splash.SplashActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.views.dialogs.freetrialdialog.FreeTrialGuestDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen of a guest in the English app, opened from the splash screen. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun viewAllOnATabCategorySelectsThatTab() {
        val main = openMain()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // Takes the RecyclerView of the home fragment that is resumed, the one on screen.
        val home = visible<HomeFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        val footer = await { home.scrollBy(0, 400); home.findViewById<TextView>(R.id.viewAllNews) }
        // Scrolls 400 px per poll until a footer appears; "View All Sport News" would give the
        // category "Sport".
        val category = footer.text.removePrefix("View All ").removeSuffix(" News").toString()
        (footer.parent as View).performClick()
        await { tabs.selectedTabPosition.takeIf { it > 0 } }
        assertEquals(category, tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        // Choosing the tab happens in place: no activity is started.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aGuestsFirstMainScreenShowsTheGuestFreeTrialDialogOnce() {
        val first = openMain()
        // A guest sees the "Subscribe" label.
        assertEquals("Subscribe", first.findViewById<TextView>(R.id.subscribe).text.toString())
        // single() fails if the dialog is missing or shown more than once.
        val dialog = first.supportFragmentManager.fragments.filterIsInstance<FreeTrialGuestDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)
        dialog.dismiss()
        val again = openMain()
        // The second open, with the flags stored again, must show no such dialog, so its having
        // been shown persists.
        assertEquals(emptyList<Any>(), again.supportFragmentManager.fragments.filterIsInstance<FreeTrialGuestDialog>())
    }

    @Test
    fun aRaisedServerVersionShowsTheUpdatePrompt() {
        TestServer.start()
        val server = System.getProperties()["stubserver.instance"]!!
        // Found by reflection on the object held in the "stubserver.instance" system property; the
        // same property is used by Accounts.seedPaidPlan.
        val latest = server.javaClass.getMethod("setLatestVersion", Int::class.javaPrimitiveType)
        latest.invoke(server, 12)
        try {
            val main = openMain()
            // Waits for an AlertDialog whose positive button reads "Update".
            val update = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.takeIf { it.text == "Update" } }
            update.performClick()
            // Tapping Update must start an ACTION_VIEW intent.
            assertEquals(Intent.ACTION_VIEW, await { shadowOf(main).nextStartedActivity }.action)
        } finally {
            // Puts the server's version back to 11, even when an assertion above fails.
            latest.invoke(server, 11)
        }
    }

    @Test
    fun scrollingACategoryListToItsEndLoadsPage2() {
        val main = openMain()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Sport" }.select()
        val list = await { visible<NewsListFragment>(main)?.requireView()?.findViewById<RecyclerView>(R.id.recyclerview) }
        // The first page must hold at least 10 rows before scrolling begins.
        val firstPage = await { list.adapter!!.itemCount.takeIf { it >= 10 } }
        // Scrolls 400 px per poll until the row count grows past the first page.
        await { list.scrollBy(0, 400); list.adapter!!.itemCount.takeIf { it > firstPage } }
    }

    @Test
    fun aGuestsChosenSectionsLeadTheHomeFeedAndNoStripComesTwice() {
        openMain() // stores the server's sections
        // Personalise as the first run opens it: the first five sections of each language come
        // checked; Next turns to the Myanmar tab once, then saves the guest's choice.
        val personalise = Screens.open(PersonaliseActivity::class.java)
        // Clicks Next on every poll until an English choice is stored: the first click turns to
        // the Myanmar tab and a later one saves.
        val chosen = await { personalise.findViewById<View>(R.id.btnPersonaliseNext).performClick(); PaperUtils.readEnglishPersonalisation().takeIf { it.isNotEmpty() } }

        val main = openMain()
        val home = visible<HomeFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // Scrolls to the end, which loads the next page, until the list has stopped growing for 3 s.
        var rows = 0
        var grown = System.nanoTime()
        await {
            home.scrollBy(0, 300)
            // Records the time of the last growth and the row count at that moment.
            if (home.adapter!!.itemCount != rows) grown = System.nanoTime().also { rows = home.adapter!!.itemCount }
            (System.nanoTime() - grown > 3_000_000_000).takeIf { it }
        }
        // Then reads the whole feed from the top: each strip's "View All" footer by its row.
        home.scrollToPosition(0)
        // Keyed by adapter position, so strips come out in feed order whatever order the scrolling
        // finds them in; a footer seen again just rewrites its entry.
        val strips = sortedMapOf<Int, String>()
        await {
            Screens.views(home).filter { it.id == R.id.viewAllNews && it.isShown }.forEach { footer ->
                strips[home.getChildAdapterPosition(Screens.row(footer))] = (footer as TextView).text.removePrefix("View All ").removeSuffix(" News").toString()
            }
            // Returns null after scrolling, so await keeps polling, and returns true once the list
            // is at its bottom.
            if (home.canScrollVertically(1)) null.also { home.scrollBy(0, 300) } else true
        }
        val sections = runBlocking { AppDatabase.getInstance(main).categoryDao().getCategoryListByLanguage("english") }
        val names = strips.values.toList()
        // The leading strips must be exactly the chosen sections, in any order: with five sections
        // chosen, the first five strips are those five.
        assertEquals(sections.filter { it.id in chosen }.map { it.category }.toSet(), names.take(chosen.size).toSet())
        // Among the first strips, as many as there are English sections, no name may repeat.
        assertEquals(names.take(sections.size).distinct(), names.take(sections.size))
    }

    /** A guest who has chosen English and done the first run opens the app. */
    private fun openMain(): MainActivityUi {
        TestServer.start()
        PaperUtils.writeAppLanguage("en")
        PaperUtils.writeAccountType(4)
        PaperUtils.writeFirstTime(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The intent the splash screen starts is reused, so the main screen gets whatever extras
        // the splash passes.
        val intent = await { shadowOf(splash).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivityUi::class.java, intent).setup().get()
        // Waits for more than the home tab, so the category tabs have loaded.
        await { main.findViewById<TabLayout>(R.id.tabLayout).takeIf { it.tabCount > 1 } }
        return main
    }

    /**
     * isResumed picks the fragment on screen among those the manager still holds.
     */
    private inline fun <reified F> visible(main: MainActivityUi): F? =
        main.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { (it as androidx.fragment.app.Fragment).isResumed }
}
