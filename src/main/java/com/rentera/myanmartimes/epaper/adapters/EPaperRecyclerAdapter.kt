/*
 * Builds e-paper list rows from the item_epaper layout and hands each new view holder the
 * adapter's single PdfDelegate, so every row shares one delegate.
 */
package com.rentera.myanmartimes.epaper.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseRecyclerAdapter
import com.rentera.myanmartimes.data.uivos.EPaperUiVO
import com.rentera.myanmartimes.epaper.viewholders.EPaperViewHolder
import com.rentera.myanmartimes.views.model.PdfDelegate

class EPaperRecyclerAdapter(private val delegate: PdfDelegate) :
    BaseRecyclerAdapter<EPaperViewHolder, EPaperUiVO>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EPaperViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_epaper, parent, false)
        return EPaperViewHolder(view, delegate)
    }
}
