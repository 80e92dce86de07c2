package com.rentera.myanmartimes.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface SmartScrollListenerDelegate {
    fun onListEndReach()
}

/** Tells the delegate when a list (linear or grid) is scrolled down to its last item. */
class SmartScrollListener(private val delegate: SmartScrollListenerDelegate) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            delegate.onListEndReach()
        }
    }
}
