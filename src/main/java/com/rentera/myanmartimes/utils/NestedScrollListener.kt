/*
 * Calls the delegate's onReachedEnd when a NestedScrollView is scrolled down to its bottom and the
 * list's last item is laid out.
 */
package com.rentera.myanmartimes.utils

import androidx.core.widget.NestedScrollView

class NestedScrollListener(private val delegate: NestedScrollDelegate) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if(v!!.getChildAt(v.childCount-1) != null){
            // Bottom means scrollY is at least the last child's height minus the view's height,
            // e.g. 3000 − 1000 = 2000; scrollY > oldScrollY skips upward moves.
            if((scrollY >= (v.getChildAt(v.childCount-1).measuredHeight)- (v.measuredHeight)) && scrollY > (oldScrollY)){
                val rvLayoutManager = delegate.rvLayoutManager
                val visibleItemPosition = rvLayoutManager.childCount
                val totalItemCount = rvLayoutManager.itemCount
                val pastVisibleItems = rvLayoutManager.findFirstVisibleItemPosition()
                // With 10 attached views, first visible position 40 and 50 items, 10 + 40 >= 50
                // fires the callback.
                if(visibleItemPosition + pastVisibleItems >= totalItemCount ){
                    delegate.onReachedEnd()
                }
            }
        }
    }
}
