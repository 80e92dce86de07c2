/*
 * Base RecyclerView adapter that keeps its items in mData, sizes the list from it and passes each
 * position's item to the holder's bindData; subclasses only create holders.
 */
package com.rentera.myanmartimes.views.adapters.recycleradapters

import androidx.recyclerview.widget.RecyclerView

import com.rentera.myanmartimes.views.viewholders.BaseViewHolder

abstract class BaseRecyclerAdapter <T : BaseViewHolder<W>, W: Any>  : RecyclerView.Adapter<T>(){

    var mData : MutableList<W> = mutableListOf()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        holder.bindData(mData[position])
    }

    fun setNewData(data: MutableList<W>){
        mData = data
        notifyDataSetChanged()
    }

    /**
     * This adds to the list last given to setNewData, so that caller's list changes too.
     */
    fun appendNewData(data: List<W>){
        mData.addAll(data)
        notifyDataSetChanged()

    }
}
