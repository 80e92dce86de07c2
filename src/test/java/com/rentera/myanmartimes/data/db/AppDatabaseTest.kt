/*
 * Exercises the Room DAOs on an AppDatabase under a plain Application, so none of the app's own
 * start-up code runs. Each test writes its own rows and reads them back through language filters.
 */
package com.rentera.myanmartimes.data.db

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun close() {
        db.close()
        AppDatabase.destroyDatabase()
    }

    @Test
    fun categoriesAndSubcategoriesAreReadBackByLanguage() = runBlocking {
        db.categoryDao().saveCategory(
            listOf(
                CategoryVO(id = "b", category = "Business", language = "english", status = "personalised"),
                CategoryVO(id = "a", category = "National", language = "english", status = "personalised"),
                CategoryVO(id = "m", category = "ပြည်တွင်း", language = "myanmar", status = "personalised"),
            )
        )
        db.subcategoryDao().saveSubCategory(
            listOf(SubcategoryVO("s1", "Yangon", "english", "a", "National"), SubcategoryVO("s2", "ရန်ကုန်", "myanmar", "m", "ပြည်တွင်း"))
        )
        // Rows come back in the order saved, b before a, not sorted by id or name, and only the
        // English rows are returned.
        assertEquals(listOf("b", "a"), db.categoryDao().getCategoryListByLanguage("english").map { it.id })
        // Only the Myanmar row comes back, read by its category name.
        assertEquals(listOf("ပြည်တွင်း"), db.categoryDao().getMyanmarCategory().map { it.category })
        // s2 is the Myanmar subcategory, so the English s1 is left out.
        assertEquals(listOf("s2"), db.subcategoryDao().getPersistedSubcategoryByLanguage("myanmar").map { it.id })
    }

    @Test
    fun personalisationKeepsOnlyTheChosenCategoriesPreferred() = runBlocking {
        val dao = db.categoryDao()
        val national = CategoryVO(id = "a", category = "National", language = "english", status = "personalised")
        val business = CategoryVO(id = "b", category = "Business", language = "english", status = "personalised")
        dao.saveCategory(listOf(national, business))
        // Category a is updated first, then the English refresh is given only business, so only b
        // must remain preferred.
        dao.updateCategory("a")
        dao.updateAndRefreshCategory(listOf(business), "english")
        assertEquals(listOf("b"), dao.getPreferredCategoryListInHome(1, "english").map { it.id })
    }
}
