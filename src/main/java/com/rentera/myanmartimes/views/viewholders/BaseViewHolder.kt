/*
 * Generic RecyclerView holder that keeps the bound item and an optional LifecycleOwner. Subclasses
 * supply bindData.
 */
package com.rentera.myanmartimes.views.viewholders

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mData: T? = null
    var lifecycle: LifecycleOwner? = null
    abstract fun bindData(data: T)
}
