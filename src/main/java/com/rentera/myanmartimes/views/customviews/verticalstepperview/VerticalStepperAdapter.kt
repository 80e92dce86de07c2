package com.rentera.myanmartimes.views.customviews.verticalstepperview

import android.content.Context

/**
 * Supplies the steps a VerticalStepperView shows: how many, and each step's state and title.
 */
abstract class VerticalStepperAdapter(val context: Context, val count: Int) {

    open fun getState(position: Int): Int = VerticalStepperItemView.STATE_NORMAL

    open fun getTitle(position: Int): CharSequence = ""
}
