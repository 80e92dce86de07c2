/*
 * Drives HomeViewModel and NewsListViewModel directly, without their fragments, making the calls
 * the fragments make and then reading the Room tables the fragments observe. Each test starts
 * TestServer and syncs categories through SplashViewModel first, because home strips and news-list
 * chips are built from the stored categories and subcategories. The home test checks the bound
 * feed and then a second page with no repeated ids. The news-list test checks a category's
 * articles, its subcategory chips, filtering by a chip, and the list end. @After stops Koin and
 * destroys the database; record() collects every emitted state so a test can pick the latest of a
 * given type.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.await
import androidx.lifecycle.LiveData
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.main.fragments.home.HomeViewModel
import com.rentera.myanmartimes.main.fragments.newslist.NewsListViewModel
import com.rentera.myanmartimes.main.fragments.newslist.NewsListViewState
import com.rentera.myanmartimes.splash.SplashViewModel
import com.rentera.myanmartimes.splash.SplashViewState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen's tabs: the home feed (tab 0) and a category's news list (the other tabs). */
@RunWith(RobolectricTestRunner::class)
class HomeAndNewsListTest {
    private val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun homeFeedStoresTheServersArticlesAndPagesOnWithoutRepeats() {
        TestServer.start()
        syncCategories()
        val home = GlobalContext.get().get<HomeViewModel>()
        // HomeFragment binds the first stored wrapper (through a Room Flow); this test reads the store.
        val stored = { runBlocking { db.homeArticleDao().getEnglishHomeArticles() }.firstOrNull() }
        // Waits until the first stored home wrapper holds a non-empty news list.
        val first = await { stored()?.takeIf { !it.news.isNullOrEmpty() } }
        val bind = home.getEnglishHomeArticlesToBind(first)
        // The seed's first page binds 9 lead articles under "news".
        assertEquals(9, (bind["news"] as List<*>).size)
        val names = bind["cat-names"] as List<*>
        val english = runBlocking { db.categoryDao().getCategoryListByLanguage("english") }.map { it.category }
        assertEquals(2, names.size)
        // Each of the two strip names must be a stored English category; the names are printed if
        // the check fails.
        assertTrue(names.toString(), english.containsAll(names))
        (bind["cat-articles"] as List<*>).forEachIndexed { i, strip ->
            strip as List<*>
            assertTrue(strip.isNotEmpty())
            // Strip i belongs to names[i], so every article in it must carry that category name.
            strip.forEach { a -> assertTrue((a as EnglishArticleVO).categoryIds!!.any { it.category == names[i] }) }
        }

        // The list end: the fragment has set totalPage from the stored wrapper.
        home.totalPage = first.totalPages
        // The callback runs only when there is no further page, so error() fails the test if the
        // view model decides the feed has ended.
        home.loadMore { error("the server has more pages") }
        val more = await { stored()?.takeIf { it.page == 2 } }
        val ids = more.news!!.map { it.id }
        assertTrue(ids.size > 9)
        // Page 2 is appended to page 1 in the stored wrapper: more than the first 9 ids, and no id
        // appearing twice.
        assertEquals(ids.distinct(), ids)
    }

    @Test
    fun newsListShowsTheCategorysArticlesAndASubcategoryChipFiltersThem() {
        TestServer.start()
        syncCategories()
        // Takes its category from an English subcategory, so the chosen category is known to have
        // at least one chip.
        val category = runBlocking { db.subcategoryDao().getSubCategories() }.first { it.language == "english" }.categoryId
        val list = GlobalContext.get().get<NewsListViewModel>()
        list.category = category
        // Recording starts before any call, so no emitted state is missed.
        val states = record(list.viewState)

        // NewsListFragment.loadData with no chip selected.
        list.dbSubCategoriesByCategory(list.category)
        list.articlesByCategorySubCategory(list.category)
        // The fragment shows englishDbHomeArticleLive(), a Room Flow: read the stored rows.
        val articles = await { runBlocking { db.articleDao().englishArticleByCategory(category) }.takeIf { it.isNotEmpty() } }
        // Every stored article for the category must list that category id.
        articles.forEach { a -> assertTrue(a.categoryIds!!.any { it.id == category }) }
        val chips = await { states.filterIsInstance<NewsListViewState.OnSuccessEnglishSubCategoriesNewsList>().lastOrNull() }.data
        assertTrue(chips.isNotEmpty())
        // Each chip must belong to the chosen category.
        chips.forEach { assertEquals(category, it.categoryId) }

        // A chip tap: the selectedSubCategory observer restarts at page 1 with the subcategory.
        val chip = chips.first().id
        list.selectedSubCategory.value = chip
        list.currentPage = 1
        list.articlesByCategorySubCategory(chip)
        val filtered = await { states.filterIsInstance<NewsListViewState.OnSuccessEnglishArticlesNewsList>().lastOrNull() }.data.data
        assertTrue(filtered.isNotEmpty())
        filtered.forEach { a -> assertTrue(a.categoryIds!!.any { it.id == chip }) }
        // The chip must filter something out: fewer articles than the whole category.
        assertTrue(filtered.size < articles.size)

        // The seed's subcategory fits one page: the list end asks for no more.
        var noMore = false
        list.loadMore { noMore = true }
        // Checked right after the call with no waiting, so the end-of-list callback must run
        // before loadMore returns.
        assertTrue(noMore)
    }

    private fun syncCategories() {
        val splash = SplashViewModel()
        splash.categoriesAndSubcategories()
        await { splash.viewState.value as? SplashViewState.OnSuccessCategoriesAndSubcategories }
    }

    /**
     * The observer is never removed and also receives the value the LiveData already holds, if
     * any, as it is added.
     */
    private fun <T> record(live: LiveData<T>): MutableList<T> = mutableListOf<T>().also { l -> live.observeForever { l += it } }
}
