/*
 * Loads the premium screen's first page, then one category's page, through its view model against
 * the test server. It checks that every returned article is premium and that each filtered article
 * belongs to the chosen category.
 */
package com.rentera.myanmartimes.premiumarticles

import com.rentera.myanmartimes.await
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

@RunWith(RobolectricTestRunner::class)
class PremiumArticlesTest {
    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun premiumScreenListsPremiumArticlesAndFiltersByCategory() {
        TestServer.start()
        val premium = GlobalContext.get().get<PremiumArticlesViewModel>()
        // observeForever records every state, so a success still appears in the list even when
        // another state follows it before the next poll.
        val states = mutableListOf<PremiumArticlesViewState>().also { l -> premium.viewState.observeForever { l += it } }

        // PremiumArticlesActivity.loadData with no category chosen.
        premium.currentPage = 1
        premium.categoriesAndFirstPage()
        val initial = await { states.filterIsInstance<PremiumArticlesViewState.OnSuccessInitialDataLoad>().lastOrNull() }
        assertTrue(initial.categories.isNotEmpty())
        assertTrue(initial.articles.data.isNotEmpty())
        // The title is the assertion message, so a failure names the article whose type is not
        // premium.
        initial.articles.data.forEach { assertEquals(it.title, "premium", it.type) }

        // A category chip: the selectedCategory observer restarts at page 1 for that category.
        val category = initial.categories.first()
        premium.selectedCategory.value = category.id
        premium.currentPage = 1
        premium.englishArticleByCategory(category.id)
        val filtered = await { states.filterIsInstance<PremiumArticlesViewState.OnSuccessEnglishPremiumArticles>().lastOrNull() }.data.data
        assertTrue(filtered.isNotEmpty())
        filtered.forEach { a ->
            assertEquals(a.title, "premium", a.type)
            // categoryIds!! throws if an article has no category list; otherwise one of its
            // entries must carry the chosen id.
            assertTrue(a.title, a.categoryIds!!.any { it.id == category.id })
        }
    }
}
