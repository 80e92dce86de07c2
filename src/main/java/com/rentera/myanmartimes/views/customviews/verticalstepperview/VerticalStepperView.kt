package com.rentera.myanmartimes.views.customviews.verticalstepperview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A vertical list of steps, one VerticalStepperItemView per adapter position.
 */
class VerticalStepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setStepperAdapter(adapter: VerticalStepperAdapter) {
        removeAllViews()
        for (position in 0 until adapter.count) {
            addView(VerticalStepperItemView(context).apply {
                bind(position, adapter.getTitle(position), adapter.getState(position))
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
