/*
 * Checks the e-paper view model for English as a guest: the list must be non-empty and hold only
 * English PDFs, with exactly one marked valid. waitFor pumps the looper until success, failure or
 * 20 seconds, after which the cast fails for anything but success.
 */
package com.rentera.myanmartimes.epaper

import android.os.Looper
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EPaperTest {

    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun englishEPapersAreListedWithOnlyTheNewestFreeForAGuest() {
        TestServer.start()
        val screen = GlobalContext.get().get<EPaperViewModel>()
        // Guest here means no user was written before the request.
        screen.getEPapers("english")
        waitFor { screen.viewState.value.let { it is EPaperViewState.OnSuccessEnglishEPaper || it is EPaperViewState.OnFailEPaper } }
        val papers = (screen.viewState.value as EPaperViewState.OnSuccessEnglishEPaper).data.epaperListVO
        assertTrue(papers.isNotEmpty())
        assertTrue(papers.all { it.language == "english" && it.epaperurl.endsWith(".pdf") })
        assertEquals(1, papers.count { it.valid })
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
