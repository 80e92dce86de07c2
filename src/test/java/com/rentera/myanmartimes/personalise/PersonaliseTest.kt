/*
 * Checks the Personalise screen's section choice under Robolectric against the test server, for a
 * signed-in user through the view model and for a guest and a signed-in user through the screen's
 * chips. A choice is checked in three places: the categories' preferred flags in the local
 * database, the stored English personalisation, and the server's answer. clearPreferred resets
 * every local flag before a reopening, so any chip found checked afterwards got that state after
 * the reset. open binds both language tabs, and shownChips waits until each personalisable
 * category of a language has a visible chip.
 */
package com.rentera.myanmartimes.personalise

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.Screens
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.login.Accounts
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.splash.SplashViewModel
import com.rentera.myanmartimes.splash.SplashViewState
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
class PersonaliseTest {
    /**
     * JUnit makes a new test instance for each test method, so this field is read afresh for every
     * test.
     */
    private val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun savedSectionsComeBackPreCheckedForTheSignedInUser() {
        TestServer.start()
        val splash = SplashViewModel().apply { categoriesAndSubcategories() }
        waitFor { splash.viewState.value.let { it is SplashViewState.OnSuccessCategoriesAndSubcategories || it is SplashViewState.OnFailedSplash } }
        val userId = "tmisc-personalise-user"
        PaperUtils.writeUserVO(UserVO(id = userId))
        PaperUtils.writeAccountType(3)
        // The last five personalisable category ids in each language; with seven English
        // categories that is the third to the seventh.
        val english = runBlocking { db.categoryDao().getCategoriesByLanguagePersonalise("english") }.map { it.id }.takeLast(5)
        val myanmar = runBlocking { db.categoryDao().getCategoriesByLanguagePersonalise("myanmar") }.map { it.id }.takeLast(5)

        // Resets every category's preferred flag, so the flags checked below were set after this
        // point.
        clearPreferred()
        val screen = GlobalContext.get().get<PersonaliseViewModel>()
        // One call posts both languages' choices for the user.
        screen.operatePersonalise(userId, english, myanmar)
        waitFor { screen.viewState.value.let { it is PersonaliseViewState.OnSuccessPostPersonalise || it is PersonaliseViewState.OnFailedPersonalise } }
        // The success state is compared as a single value, so only that exact state passes.
        assertEquals(PersonaliseViewState.OnSuccessPostPersonalise, screen.viewState.value)
        waitFor { preferred("english") == english.toSet() } // the English post runs alongside

        // Opening the screen again: the user's choice is read back from the server and pre-checks the chips.
        clearPreferred()
        val again = GlobalContext.get().get<PersonaliseViewModel>()
        // Reads the English choice back from the server; comparing sets ignores order.
        again.engPersonalisation(userId)
        waitFor { again.viewState.value.let { it is PersonaliseViewState.OnSuccessEngPersonalisation || it is PersonaliseViewState.OnFailedPersonalise } }
        assertEquals(english.toSet(), (again.viewState.value as PersonaliseViewState.OnSuccessEngPersonalisation).data.toSet())
        // With the flags reset just before, any chip marked preferred here was marked after that
        // reset.
        again.persistedCategoriesByLanguage("english")
        waitFor { again.viewState.value.let { it is PersonaliseViewState.OnSuccessGetEngCategories || it is PersonaliseViewState.OnFailedPersonalise } }
        val chips = (again.viewState.value as PersonaliseViewState.OnSuccessGetEngCategories).data
        assertEquals(english.toSet(), chips.filter { it.preferred }.map { it.id }.toSet())
        // The Myanmar choice is read back the same way; only its server answer is compared.
        again.mmPersonalisation(userId)
        waitFor { again.viewState.value.let { it is PersonaliseViewState.OnSuccessMmPersonalisation || it is PersonaliseViewState.OnFailedPersonalise } }
        assertEquals(myanmar.toSet(), (again.viewState.value as PersonaliseViewState.OnSuccessMmPersonalisation).data.toSet())
    }

    @Test
    fun aGuestKeepsAtLeastFiveSectionsAndFindsTheChosenFiveCheckedOnReopening() {
        TestServer.start()
        // Account type 4 is written, and no user, before the screen opens.
        PaperUtils.writeAccountType(4)
        val screen = open()
        val english = await { shownChips(screen, "english") }
        // With seven chips this expects five checked followed by two unchecked.
        assertEquals(english.indices.map { it < 5 }, english.map { it.isChecked }) // the first five of seven
        // Clicking the first two unchecks them, leaving three checked, below the five the message
        // asks for.
        english.take(2).forEach { it.performClick() }
        screen.findViewById<View>(R.id.btnPersonaliseNext).performClick()
        await { texts(screen.window.decorView).takeIf { "Please select at least 5 sections." in it } }
        // Nothing is stored for the rejected choice.
        assertEquals(emptyList<String>(), PaperUtils.readEnglishPersonalisation())

        // Checking the last two brings the count back to five: with seven chips, the third to the
        // seventh.
        english.takeLast(2).forEach { it.performClick() }
        screen.findViewById<View>(R.id.btnPersonaliseNext).performClick()
        // chosen keeps screen order, which the reopened screen must repeat exactly; the stored ids
        // are compared as a set.
        val chosen = english.filter { it.isChecked }.map { it.text.toString() }
        assertEquals(ids(chosen), PaperUtils.readEnglishPersonalisation().toSet())
        val again = open()
        assertEquals(chosen, await { shownChips(again, "english") }.filter { it.isChecked }.map { it.text.toString() })
    }

    @Test
    fun aSignedInUsersChosenFiveAreSavedOnTheServerAndShownOnReopening() {
        TestServer.start()
        val userId = Accounts.signIn("personalise-chips@example.com")
        val screen = open()
        // The same clicks as in the guest test follow: with seven chips, the first two are
        // unchecked and the last two checked, leaving the third to the seventh.
        val english = await { shownChips(screen, "english") }
        (english.take(2) + english.takeLast(2)).forEach { it.performClick() }
        screen.findViewById<View>(R.id.btnPersonaliseNext).performClick()
        val chosen = english.filter { it.isChecked }.map { it.text.toString() }
        val api = GlobalContext.get().get<PersonaliseAPI>()
        // Polls the server until its first English personalisation entry holds exactly the chosen
        // ids; the null-safe chain and takeIf give null before that.
        await { runBlocking { api.englishPersonalisation(userId) }.data.firstOrNull()?.categories?.map { it.id }?.toSet()?.takeIf { it == ids(chosen) } }
        // Local flags are cleared, so the chips checked on reopening must have been set after this
        // reset.
        clearPreferred()
        val again = open()
        assertEquals(chosen, await { shownChips(again, "english") }.filter { it.isChecked }.map { it.text.toString() })
    }

    /** Opens Personalise from the drawer and turns to each tab once, so both languages' chips are bound. */
    private fun open(): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonaliseActivity::class.java)
            .putExtra(PersonaliseActivity.EXTRA_FLAG, PersonaliseActivity.NOT_INTRO)
        val screen = Robolectric.buildActivity(PersonaliseActivity::class.java, intent).setup().get()
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        // await waits until the second tab exists. Selecting it binds the Myanmar chips, which are
        // waited for before the first tab is selected again.
        await { tabs.getTabAt(1) }.select()
        await { shownChips(screen, "myanmar") }
        tabs.getTabAt(0)!!.select()
        return screen
    }

    /** The chips on screen for [language]'s personalisable categories, once all of them are shown. */
    private fun shownChips(screen: Activity, language: String): List<Chip>? {
        // The language's personalisable category names come from the database, and chips are
        // matched to them by their visible text.
        val names = runBlocking { db.categoryDao().getCategoriesByLanguagePersonalise(language) }.map { it.category }
        val chips = Screens.views(screen.window.decorView).filterIsInstance<Chip>().filter { it.isShown && it.text.toString() in names }
        // Null until there is at least one name and every name has a shown chip: with seven names
        // and only five chips bound, this stays null.
        return chips.takeIf { names.isNotEmpty() && it.size == names.size }
    }

    private fun texts(view: View) = Screens.views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Turns chip texts into English category ids; a name with no English category is dropped.
     */
    private fun ids(names: List<String>) =
        runBlocking { db.categoryDao().getCategoriesByLanguagePersonalise("english") }.filter { it.category in names }.map { it.id }.toSet()

    /**
     * getAllCategories is asserted non-null with !!, and every category is reset one by one inside
     * a single runBlocking.
     */
    private fun clearPreferred() = runBlocking { db.categoryDao().getAllCategories()!!.forEach { db.categoryDao().resetCategory(it.id) } }

    /**
     * Ids whose preferred flag is set, as a set, for comparing with the posted choice.
     */
    private fun preferred(language: String) =
        runBlocking { db.categoryDao().getCategoriesByLanguagePersonalise(language) }.filter { it.preferred }.map { it.id }.toSet()

    /**
     * Same polling as in the other tests: up to 20 seconds, each round idling the main looper by
     * 50 ms and sleeping 20 ms, returning without failing on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
