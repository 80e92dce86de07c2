/*
 * Gives NestedScrollListener its list layout manager and an end-reached callback.
 */
package com.rentera.myanmartimes.utils

import androidx.recyclerview.widget.LinearLayoutManager

interface NestedScrollDelegate {
    fun onReachedEnd()
    val rvLayoutManager : LinearLayoutManager
}
