/*
 * Generic RecyclerView holder base; subclasses render one item of type T in bindData.
 */
package com.rentera.myanmartimes.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mData: T? = null
    abstract fun bindData(data: T? = null)
}
