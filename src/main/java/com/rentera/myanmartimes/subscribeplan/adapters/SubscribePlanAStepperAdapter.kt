/*
 * Turns a list of strings into vertical stepper steps, one per string, each titled by that string.
 */
package com.rentera.myanmartimes.subscribeplan.adapters

import android.content.Context

import com.rentera.myanmartimes.views.customviews.verticalstepperview.VerticalStepperAdapter
import com.rentera.myanmartimes.views.customviews.verticalstepperview.VerticalStepperItemView

class SubscribePlanAStepperAdapter(
    context: Context,
    mutableList: List<String>
) : VerticalStepperAdapter(context, mutableList.size) {

    /**
     * Its size is passed to the parent as the step count, so titles are looked up by the same
     * indices.
     */
    private var mData : List<String> = mutableList

    override fun getState(position: Int): Int {
        return VerticalStepperItemView.STATE_ACTIVE
    }

    override fun getTitle(position: Int): CharSequence {
        return mData[position]
    }

}
