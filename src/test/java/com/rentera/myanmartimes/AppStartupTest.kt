/*
 * Checks start-up under Robolectric: every Koin definition the application registers must resolve,
 * and the splash view model's category sync must fill the database and still succeed from that
 * stored data once the server is gone. syncCategories starts a sync on a new view model and pumps
 * the looper until it reaches success or failure.
 */
package com.rentera.myanmartimes

import android.os.Looper
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.splash.SplashViewModel
import com.rentera.myanmartimes.splash.SplashViewState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class AppStartupTest {
    /**
     * Read directly to see what the view model saved.
     */
    private val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun stop() {
        stopKoin()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun theAppResolvesEveryDefinitionOfItsModules() {
        TestServer.start()
        val koin = GlobalContext.get()
        // Koin's registry is an opt-in API: read it by reflection.
        val registry = koin.javaClass.getMethod("getScopeRegistry").invoke(koin)
        val scopes = registry.javaClass.getMethod("getScopeDefinitions").invoke(registry) as Map<*, *>
        val definitions = scopes.values.flatMap { it!!.javaClass.getMethod("getDefinitions").invoke(it) as Set<BeanDefinition<*>> }
        // More than 50 definitions shows the reflection found the app's registry; an empty set
        // would let the loop below pass without checking anything.
        assertTrue(definitions.size > 50)
        @Suppress("UNCHECKED_CAST")
        definitions.forEach { koin.get(it.primaryType as KClass<Any>, it.qualifier, null) }
    }

    @Test
    fun splashStoresCategoriesAndFallsBackToThemWhenTheServerIsDown() {
        TestServer.start()
        assertEquals(SplashViewState.OnSuccessCategoriesAndSubcategories, syncCategories())
        val stored = runBlocking { db.categoryDao().getAllCategories()!!.map { it.id } }
        assertTrue(stored.isNotEmpty())
        assertTrue(runBlocking { db.subcategoryDao().getSubCategories() }.isNotEmpty())

        // With the server stopped, the sync must still report success and leave the same category
        // ids, read from the database.
        TestServer.stop()
        try {
            assertEquals(SplashViewState.OnSuccessCategoriesAndSubcategories, syncCategories())
            assertEquals(stored, runBlocking { db.categoryDao().getAllCategories()!!.map { it.id } })
        } finally {
            // The server is shared by all test classes, so it is restarted even when an assertion
            // above fails.
            TestServer.start()
        }
    }

    /**
     * Stops after 20 seconds and returns whatever state was reached, possibly null, so the
     * caller's assertEquals shows it.
     */
    private fun syncCategories(): SplashViewState? {
        val viewModel = SplashViewModel()
        viewModel.categoriesAndSubcategories()
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end && viewModel.viewState.value !is SplashViewState.OnSuccessCategoriesAndSubcategories &&
            viewModel.viewState.value !is SplashViewState.OnFailedSplash) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return viewModel.viewState.value
    }
}
