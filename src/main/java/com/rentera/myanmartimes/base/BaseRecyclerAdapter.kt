/*
 * Keeps the list of items in mData and binds each position's item to its BaseViewHolder.
 * setNewData copies the given list and deleteAllData empties it, and each then redraws every row.
 */
package com.rentera.myanmartimes.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T : BaseViewHolder<W>, W> : RecyclerView.Adapter<T>() {

    var mData: MutableList<W> = mutableListOf()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        holder.bindData(mData[position])
    }

    /**
     * The list is copied with toMutableList, so later changes to the caller's list do not reach
     * the adapter until setNewData is called again.
     */
    open fun setNewData(data: List<W>) {
        mData = data.toMutableList()
        notifyDataSetChanged()
    }

    fun deleteAllData() {
        mData.clear()
        notifyDataSetChanged()
    }
}
