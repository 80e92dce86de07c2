/*
 * Shows categories as notification rows, marking each bound row by whether its id is in the
 * subscribed list. setNewData replaces categories and subscriptions together; checkChanged
 * replaces only subscriptions.
 */
package com.rentera.myanmartimes.notification.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseRecyclerAdapter
import com.rentera.myanmartimes.data.api.responses.SubscribedCategory
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.notification.viewholders.NotificationViewHolder
import com.rentera.myanmartimes.views.model.NotiOnOffDelegate

class NotificationAdapter(private val delegate: NotiOnOffDelegate) :
    BaseRecyclerAdapter<NotificationViewHolder, CategoryVO>() {

    /**
     * Empty until setNewData or checkChanged runs, so earlier rows bind as not subscribed.
     */
    private var subscribed: List<SubscribedCategory> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notification_tag, parent, false),
            delegate
        )
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // Rebuilds the id list on every bind; with subscribed ids a and b, a row with id b binds
        // as liked.
        val isliked = subscribed.map {
            it.id
        }.contains(mData[position].id)
        holder.bindData(mData[position], isliked)
    }

    fun setNewData(data: List<CategoryVO>, subscribed: List<SubscribedCategory>) {
        this.subscribed = subscribed
        super.setNewData(data)
    }

    fun checkChanged(categories: List<String>) {
        // Nothing is re-bound here, so only rows bound afterwards use the new list.
        this.subscribed = categories.map { SubscribedCategory(it) }
    }
}
