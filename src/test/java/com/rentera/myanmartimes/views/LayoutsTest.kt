/*
 * Inflates every layout file of the app with the app theme, and fails with a list of every layout
 * that throws.
 */
package com.rentera.myanmartimes.views

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.rentera.myanmartimes.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {
    @Test
    fun everyLayoutInflatesWithTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // the app's own layouts (R.layout also holds the libraries')
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        // A folder read by mistake with few files fails here instead of passing with almost
        // nothing inflated.
        assertTrue(layouts.size > 50)
        // Each failure becomes a line of the form name: error, using the exception's cause when it
        // has one, since the cause is usually the underlying error.
        val failures = layouts.mapNotNull { name ->
            try {
                // The resource id is read from R.layout by reflection, and attaching to a
                // FrameLayout gives the root real layout params.
                inflater.inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(context), true)
                null
            } catch (e: Exception) {
                "$name: ${e.cause ?: e}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
