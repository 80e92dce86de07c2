/*
 * Checks the author screen's view model against the test server: it takes an author from the first
 * English home article, asks for that author's articles and requires more than one, each crediting
 * the same author id.
 */
package com.rentera.myanmartimes.author

import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.main.fragments.home.HomeApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthorTest {
    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun authorScreenListsThatAuthorsArticles() {
        TestServer.start()
        // The author a reader taps on an article.
        val author = runBlocking { GlobalContext.get().get<HomeApi>().getEnglishHomeArticles("", 1, 1) }.data.docs.first().author!!.first()

        val authorViewModel = GlobalContext.get().get<AuthorViewModel>()
        // observeForever records every state, so a success that is replaced later is still found.
        val states = mutableListOf<AuthorViewState>().also { l -> authorViewModel.viewState.observeForever { l += it } }
        authorViewModel.articlesByAuthor(author.id)
        val articles = await { states.filterIsInstance<AuthorViewState.OnSuccessEnglishAuthorArticles>().lastOrNull() }.data.docs
        assertTrue(articles.size > 1)
        // The title is the failure message, naming the article that lacks the author.
        articles.forEach { a -> assertTrue(a.title, a.author!!.any { it.id == author.id }) }
    }
}
