/*
 * Updates the date, bookmark and premium icons of a row without inflating anything itself. Each
 * method looks its child up by id on every call, so those children must already exist, for example
 * from an XML layout that uses this class as its root. Hidden icons use INVISIBLE, which keeps
 * their space so the row does not shift.
 */
package com.rentera.myanmartimes.views.viewpods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.utils.fonts

class ReactionViewPod@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    fun setDate(date_: String) {
        // The PublishedDate style is reapplied on every call before the text is set.
        context.fonts(findViewById<TextView>(R.id.date), R.style.PublishedDate)
        findViewById<TextView>(R.id.date).text = date_
    }

    fun colorBookmark(bookmarked: Boolean) {
        if (bookmarked) {
            findViewById<AppCompatImageView>(R.id.bookmark).setImageResource(R.drawable.ic_bookmark_black)
        } else {
            findViewById<AppCompatImageView>(R.id.bookmark).setImageResource(R.drawable.ic_bookmark_gray)
        }
    }
    fun showIcPremium(){
        findViewById<AppCompatImageView>(R.id.premium).visibility =View.VISIBLE
    }
    fun hideIcPremium(){
        findViewById<AppCompatImageView>(R.id.premium).visibility =View.INVISIBLE
    }

    /**
     * This overload takes a drawable resource directly, for icons other than the black and gray
     * pair above.
     */
    fun colorBookmark(resource: Int) {
        findViewById<AppCompatImageView>(R.id.bookmark).setImageResource(resource)
    }
    fun hideBookmark(){
        findViewById<AppCompatImageView>(R.id.bookmark).visibility = View.INVISIBLE
    }
}
