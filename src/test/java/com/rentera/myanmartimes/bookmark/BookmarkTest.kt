/*
 * Checks that a bookmark added through NewBookmarkViewModel is returned when a fresh view model
 * loads the list again. A user and account type are written through PaperUtils first, an English
 * home article is converted to the bookmark form, and waitFor pumps the looper until the view
 * model reports one of the expected end states.
 */
package com.rentera.myanmartimes.bookmark

import android.os.Looper
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.main.fragments.home.HomeApi
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.fromEnglishVO
import kotlinx.coroutines.runBlocking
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
class BookmarkTest {

    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun aBookmarkedArticleIsListedWhenTheBookmarkScreenOpensAgain() {
        TestServer.start()
        // The user must exist before the view model is obtained, because obtaining it alone starts
        // the list load awaited below.
        PaperUtils.writeUserVO(UserVO(id = "tmisc-bookmark-user"))
        PaperUtils.writeAccountType(3)
        val doc = runBlocking { GlobalContext.get().get<HomeApi>().getEnglishHomeArticles("", 1, 10) }.data.docs.first()
        val article = DbEnglishArticleVO().toUiVo(doc).fromEnglishVO()

        val screen = GlobalContext.get().get<NewBookmarkViewModel>()
        waitFor { screen.viewState.value.let { it is NewBookmarkViewState.OnSuccessEnglishBookmarkList || it is NewBookmarkViewState.OnFailedBookmark } }
        // The new user starts with no bookmarks; a failed load stops the test here with a
        // ClassCastException.
        assertEquals(emptyList<String>(), (screen.viewState.value as NewBookmarkViewState.OnSuccessEnglishBookmarkList).data.docs.map { it.id })

        screen.updateBookMarks(article)
        waitFor { screen.viewState.value.let { it is NewBookmarkViewState.OnSuccessAddEnglishBookmark || it is NewBookmarkViewState.OnSuccessRemoveEnglishBookmark || it is NewBookmarkViewState.OnFailedUpdateBookmark } }
        // Adding, not removing, is expected because the list was empty.
        assertTrue(screen.viewState.value is NewBookmarkViewState.OnSuccessAddEnglishBookmark)

        // Opening the screen again reads the list from the server (page 1 replaces the cache).
        val reopened = GlobalContext.get().get<NewBookmarkViewModel>()
        waitFor { reopened.viewState.value.let { it is NewBookmarkViewState.OnSuccessEnglishBookmarkList || it is NewBookmarkViewState.OnFailedBookmark } }
        // Exactly the one saved id, in a one-item list.
        assertEquals(listOf(article.id_), (reopened.viewState.value as NewBookmarkViewState.OnSuccessEnglishBookmarkList).data.docs.map { it.id })
    }

    /**
     * Gives up after 20 seconds without failing, so the casts after each wait report a wrong or
     * unfinished state.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
