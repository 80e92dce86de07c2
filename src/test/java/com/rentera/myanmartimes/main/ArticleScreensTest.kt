/*
 * Checks that each screen that lists articles (home cards, a category tab, search, bookmarks and
 * premium) shows titles from the server's English feed, and that a tap opens the detail or author
 * screen. @Before starts TestServer, stores a returning English guest in PaperUtils and runs the
 * category sync from SplashViewModel, waiting for its success state, so the screens find
 * categories already stored. The `articles` list is the expected data, fetched once per test from
 * HomeApi. The `showsAnyOf` helper polls the window until any expected title is shown, and returns
 * that view so a test can tap it.
 */
package com.rentera.myanmartimes.main

import android.app.Activity
import android.webkit.WebView
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.Screens
import com.rentera.myanmartimes.TestServer
import com.rentera.myanmartimes.author.AuthorActivity
import com.rentera.myanmartimes.await
import com.rentera.myanmartimes.bookmark.BookmarkActivity
import com.rentera.myanmartimes.bookmark.BookmarkApi
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.main.fragments.home.HomeApi
import com.rentera.myanmartimes.premiumarticles.PremiumArticlesActivity
import com.rentera.myanmartimes.search.SearchActivity
import com.rentera.myanmartimes.splash.SplashViewModel
import com.rentera.myanmartimes.splash.SplashViewState
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Every screen that lists an article shows it, and a tap opens its detail. */
@RunWith(RobolectricTestRunner::class)
class ArticleScreensTest {
    private val articles by lazy { runBlocking { GlobalContext.get().get<HomeApi>().getEnglishHomeArticles("", 1, 100) }.data.docs }

    @Before
    fun start() {
        TestServer.start()
        // A returning English guest, with the categories synced as the splash screen does.
        PaperUtils.writeAppLanguage("en")
        // 4 is the value the other screen tests also write for a guest.
        PaperUtils.writeAccountType(4)
        PaperUtils.writeFirstTime(false)
        PaperUtils.writeHideBottomSheet(true)
        val splash = SplashViewModel()
        splash.categoriesAndSubcategories()
        // Waits until the sync reports success, so the stored categories exist before any screen
        // opens.
        await { splash.viewState.value as? SplashViewState.OnSuccessCategoriesAndSubcategories }
    }

    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun aHomeCardOpensTheArticleWithItsBodyAndAuthors() {
        val main = Screens.open(MainActivityUi::class.java)
        val first = articles.first()
        Screens.tapRow(Screens.text(main, first.title!!))
        val detail = Screens.next(main)
        // The detail screen's intent carries the tapped article as an ArticleVO under
        // "extra-article"; matching ids shows the tap picked the right row.
        assertEquals(first.id, (detail.intent.getSerializableExtra("extra-article") as ArticleVO).id_)

        Screens.text(detail, first.title!!)
        val body = detail.findViewById<WebView>(R.id.bodyWebView)
        // The body reaches the WebView through loadDataWithBaseURL; the test waits until data has
        // been loaded, then looks for the article's body in it.
        assertTrue(await { shadowOf(body).lastLoadDataWithBaseURL?.data }.contains(first.body!!))
        first.tags!!.forEach { Screens.text(detail, it.name!!) }
        val author = first.author!!.first()
        Screens.text(detail, author.name!!).performClick()
        val byAuthor = Screens.next(detail)
        assertTrue(byAuthor is AuthorActivity)
        // The author screen must show at least one title among the articles whose author list
        // contains this author's id.
        showsAnyOf(byAuthor, articles.filter { a -> a.author!!.any { it.id == author.id } }.map { it.title!! })
    }

    @Test
    fun aCategoryTabListsItsArticlesAndATapOpensOne() {
        val main = Screens.open(MainActivityUi::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // Waits for the tabs to load and takes the first tab after position 0, which is the home
        // feed.
        val tab = await { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.position > 0 } }
        tab.select()
        // Articles match the tab by category name, compared with the tab's label text.
        val inCategory = articles.filter { a -> a.categoryIds!!.any { it.category == tab.text.toString() } }
        val row = showsAnyOf(main, inCategory.map { it.title!! })
        Screens.tapRow(row)
        val opened = Screens.next(main).intent.getSerializableExtra("extra-article") as ArticleVO
        // The opened article's id must be the id of the expected article whose title is on the
        // tapped row.
        assertEquals(inCategory.first { it.title == row.text.toString() }.id, opened.id_)
    }

    @Test
    fun searchBookmarksAndPremiumListsShowTheirArticles() {
        val search = Screens.open(SearchActivity::class.java)
        search.findViewById<EditText>(R.id.etSearch).setText("rice")
        search.findViewById<android.view.View>(R.id.search).performClick()
        // The `in` test is case-sensitive, so only titles containing lowercase "rice" count as
        // expected.
        showsAnyOf(search, articles.filter { "rice" in it.title!! }.map { it.title!! })

        PaperUtils.writeAccountType(3)
        PaperUtils.writeUserVO(UserVO(id = "screens-reader"))
        val saved = articles[4]
        // Signs in as "screens-reader" and saves articles[4] through BookmarkApi directly, so the
        // bookmark screen has exactly a known article to load.
        runBlocking { GlobalContext.get().get<BookmarkApi>().operateEnglishBookmark("screens-reader", saved.id) }
        Screens.text(Screens.open(BookmarkActivity::class.java), saved.title!!)

        showsAnyOf(Screens.open(PremiumArticlesActivity::class.java), articles.filter { it.type == "premium" }.map { it.title!! })
    }

    /**
     * Returns the first shown TextView whose text is one of the titles; with an empty titles list
     * nothing can match.
     */
    private fun showsAnyOf(activity: Activity, titles: List<String>) =
        await { Screens.shown(activity.window.decorView).firstOrNull { it.text.toString() in titles } }
}
