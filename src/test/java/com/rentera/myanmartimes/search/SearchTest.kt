/*
 * Runs an English search for a word through the search view model against the test server, and
 * checks that each hit contains the word as a whole word.
 */
package com.rentera.myanmartimes.search

import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun searchFindsOnlyArticlesWithTheWord() {
        TestServer.start()
        val search = GlobalContext.get().get<SearchViewModel>()
        // Every state is recorded, so the success is found even if another state follows it.
        val states = mutableListOf<SearchViewState>().also { l -> search.viewState.observeForever { l += it } }

        // SearchActivity's search action, then its query observer.
        search.query.value = "rice"
        search.search = true
        search.searchArticles()
        val found = await { states.filterIsInstance<SearchViewState.OnSuccessEnglishSearch>().lastOrNull() }.data.data
        // An empty result fails here. After that, title and summary are joined with a space,
        // lowercased, and matched with \b on both sides, so prices fails because a letter precedes
        // r, while rice followed by a full stop matches.
        assertTrue(found.isNotEmpty())
        // "rice" as a word: "prices" alone does not match.
        found.forEach { assertTrue(it.title, Regex("\\brice\\b").containsMatchIn("${it.title} ${it.summary}".lowercase())) }
    }
}
