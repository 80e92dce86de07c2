package com.rentera.myanmartimes.utils

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import me.zalvivan.mdetect.MDetect

/** A short Snackbar on the activity's content view. */
fun Activity.showSnackBar(msg: String?) {
    Snackbar.make(findViewById(android.R.id.content), msg ?: "", Snackbar.LENGTH_SHORT).show()
}

/** Applies a text-appearance style (font, size, colour) to [textView], when there is one. */
fun Context.fonts(textView: TextView?, @StyleRes style: Int) {
    textView?.let { TextViewCompat.setTextAppearance(it, style) }
}

fun Context.createChip(text: String): Chip = Chip(this).also { it.text = text; it.isCheckable = true }

fun Context.createChipForMyanmar(text: String): Chip = createChip(MDetect.getText(text))

/** Makes each given substring of the text clickable. */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannable = SpannableString(text)
    for ((link, listener) in links) {
        val start = text.indexOf(link)
        if (start < 0) continue
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) = listener.onClick(view)
        }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}

fun Activity.hideSoftKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** A horizontal swipe must travel four times the usual touch slop before the pager turns. */
fun ViewPager2.reduceDragSensitivity() {
    val recyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView").also { it.isAccessible = true }.get(this) as RecyclerView
    val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop").also { it.isAccessible = true }
    touchSlop.set(recyclerView, touchSlop.get(recyclerView) as Int * 4)
}
