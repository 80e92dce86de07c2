package com.rentera.myanmartimes.personalise

import android.os.Looper
import com.rentera.myanmartimes.TestServer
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PersonaliseTest {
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
        val english = runBlocking { db.categoryDao().getCategoriesByLanguagePersonalise("english") }.map { it.id }.takeLast(5)
        val myanmar = runBlocking { db.categoryDao().getCategoriesByLanguagePersonalise("myanmar") }.map { it.id }.takeLast(5)

        clearPreferred()
        val screen = GlobalContext.get().get<PersonaliseViewModel>()
        screen.operatePersonalise(userId, english, myanmar)
        waitFor { screen.viewState.value.let { it is PersonaliseViewState.OnSuccessPostPersonalise || it is PersonaliseViewState.OnFailedPersonalise } }
        assertEquals(PersonaliseViewState.OnSuccessPostPersonalise, screen.viewState.value)
        waitFor { preferred("english") == english.toSet() } // the English post runs alongside

        // Opening the screen again: the user's choice is read back from the server and pre-checks the chips.
        clearPreferred()
        val again = GlobalContext.get().get<PersonaliseViewModel>()
        again.engPersonalisation(userId)
        waitFor { again.viewState.value.let { it is PersonaliseViewState.OnSuccessEngPersonalisation || it is PersonaliseViewState.OnFailedPersonalise } }
        assertEquals(english.toSet(), (again.viewState.value as PersonaliseViewState.OnSuccessEngPersonalisation).data.toSet())
        again.persistedCategoriesByLanguage("english")
        waitFor { again.viewState.value.let { it is PersonaliseViewState.OnSuccessGetEngCategories || it is PersonaliseViewState.OnFailedPersonalise } }
        val chips = (again.viewState.value as PersonaliseViewState.OnSuccessGetEngCategories).data
        assertEquals(english.toSet(), chips.filter { it.preferred }.map { it.id }.toSet())
        again.mmPersonalisation(userId)
        waitFor { again.viewState.value.let { it is PersonaliseViewState.OnSuccessMmPersonalisation || it is PersonaliseViewState.OnFailedPersonalise } }
        assertEquals(myanmar.toSet(), (again.viewState.value as PersonaliseViewState.OnSuccessMmPersonalisation).data.toSet())
    }

    private fun clearPreferred() = runBlocking { db.categoryDao().getAllCategories()!!.forEach { db.categoryDao().resetCategory(it.id) } }

    private fun preferred(language: String) =
        runBlocking { db.categoryDao().getCategoriesByLanguagePersonalise(language) }.filter { it.preferred }.map { it.id }.toSet()

    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
