package com.rentera.myanmartimes.views.customviews.verticalstepperview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One step: a numbered circle and the title. Active and done steps are drawn in the accent
 * colour, normal steps in gray.
 */
class VerticalStepperItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val circle = TextView(context)
    private val title = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = (8 * density).toInt()
        setPadding(pad, pad, pad, pad)
        val size = (28 * density).toInt()
        circle.gravity = Gravity.CENTER
        circle.setTextColor(Color.WHITE)
        addView(circle, LayoutParams(size, size))
        title.setPadding(pad * 2, 0, 0, 0)
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun bind(index: Int, text: CharSequence, state: Int) {
        circle.text = if (state == STATE_DONE) "✓" else (index + 1).toString()
        circle.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (state == STATE_NORMAL) Color.LTGRAY else accentColor())
        }
        title.text = text
        title.setTypeface(null, if (state == STATE_ACTIVE) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun accentColor(): Int {
        val typed = android.util.TypedValue()
        return if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, typed, true)) typed.data
        else Color.DKGRAY
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_ACTIVE = 1
        const val STATE_DONE = 2
    }
}
