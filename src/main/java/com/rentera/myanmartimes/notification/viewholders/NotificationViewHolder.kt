/*
 * Shows one category row with a title and a switch, and reports each switch flip to the delegate
 * with the category id. Only the two-argument bindData fills the views; the single-argument
 * override just stores the item.
 */
package com.rentera.myanmartimes.notification.viewholders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseViewHolder
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.views.model.NotiOnOffDelegate

class NotificationViewHolder(itemView: View,private val delegate: NotiOnOffDelegate) : BaseViewHolder<CategoryVO>(itemView) {

    override fun bindData(data: CategoryVO?) {
        mData = data
    }

    fun bindData(data:CategoryVO?,isSubscribed:Boolean) {
        mData = data
        itemView.findViewById<TextView>(R.id.notificationTagTitle).text = data?.category
        itemView.findViewById<SwitchCompat>(R.id.switchNotificationTag).isChecked = isSubscribed
        // The listener reads mData when it fires, so it reports the id of the item bound most
        // recently.
        itemView.findViewById<SwitchCompat>(R.id.switchNotificationTag).setOnCheckedChangeListener { buttonView, isChecked ->
            mData?.let {
                delegate.checked(it.id,isChecked)
            }
        }
    }
}
