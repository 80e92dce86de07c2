/*
 * Swipe-to-refresh layout that lets the refresh gesture start only after a longer downward drag.
 * The y of each ACTION_DOWN is recorded. Moves whose distance from that point is below mTouchSlop
 * are not intercepted. All other events go to SwipeRefreshLayout.
 */
package com.rentera.myanmartimes.views.customviews.swiperefresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class LowSensitivitySwipeRefreshLayout(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {

    /**
     * The threshold is in pixels, the same unit as MotionEvent.y. Its default of 300 can be
     * changed with setTouchSlop.
     */
    private var mTouchSlop: Int = 300
    private var mInitialDownY: Float = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        when (ev.action) {

            MotionEvent.ACTION_DOWN -> {

                mInitialDownY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {

                val y = ev.y
                // For example, a down at y=100 followed by a move to y=250 gives 150, which is
                // below 300, so the move is not intercepted. Upward drags give negative values and
                // are never intercepted here.
                val yDiff = y - mInitialDownY

                // Ignore downward drags shorter than the slop
                if (yDiff < mTouchSlop) {
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    fun getTouchSlop(): Int {
        return mTouchSlop
    }

    fun setTouchSlop(mTouchSlop: Int) {
        this.mTouchSlop = mTouchSlop
    }

}
