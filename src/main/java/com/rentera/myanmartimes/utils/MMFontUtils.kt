package com.rentera.myanmartimes.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

object MMFontUtils {
    /**
     * A Unicode Myanmar font draws the stacked "\u1000\u1039\u1000" as one glyph cluster as wide as
     * "\u1000"; a Zawgyi font draws it wider.
     */
    @JvmStatic
    fun isSupportUnicode(context: Context): Boolean {
        val textView = TextView(context)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.text = "\u1000"
        textView.measure(0, 0)
        val single = textView.measuredWidth
        textView.text = "\u1000\u1039\u1000"
        textView.measure(0, 0)
        return single == textView.measuredWidth
    }
}
