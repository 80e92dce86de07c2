package com.rentera.myanmartimes

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Screen-level helpers: open an activity as the app starts it, find what it shows, tap a row. */
object Screens {
    fun <A : Activity> open(cls: Class<A>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Opens the activity that [from] (or the app) started last. */
    fun next(from: Activity): Activity {
        val intent = await { shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        return open(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    /** Waits until a shown TextView of [activity] reads [text]; returns it. */
    fun text(activity: Activity, text: String): TextView = await { shown(activity.window.decorView).firstOrNull { it.text.toString() == text } }

    /** Every view under [root], [root] included. */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    fun shown(root: View): List<TextView> = views(root).filterIsInstance<TextView>().filter { it.isShown }

    /** The list row that holds [view]. */
    fun row(view: View): View {
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** Taps the list row that holds [view]. */
    fun tapRow(view: View) {
        row(view).performClick()
    }
}
