/*
 * A serializable contract with one callback that receives an EpoxyRecyclerView from its caller.
 */
package com.rentera.myanmartimes.main

import com.airbnb.epoxy.EpoxyRecyclerView
import java.io.Serializable

interface TabLayoutReselectDelegate : Serializable {
    fun provideRecyclerViewToActivityForScrollingBack(epoxyRecyclerView: EpoxyRecyclerView)
}
