/*
 * Shows a section title as the header row above a horizontal article list. Holder.bindView caches
 * the title view, and bind writes the current title into it.
 */
package com.rentera.myanmartimes.main.epoxy.models

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.rentera.myanmartimes.R

@EpoxyModelClass(layout = R.layout.layout_horizontal_header)
abstract class HorizontalArticleLayoutHeaderModel : EpoxyModelWithHolder<HorizontalArticleLayoutHeaderModel.Holder>() {
    @EpoxyAttribute
    var title: String = ""
    /**
     * Asks Epoxy to save and restore this header's view state across recycling.
     */
    override fun shouldSaveViewState() = true

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.horizontalNewTitle?.text = title
    }

    inner class Holder : EpoxyHolder() {
        var horizontalNewTitle: TextView? = null
        override fun bindView(itemView: View) {
            horizontalNewTitle = itemView.findViewById(R.id.horizontalNewTitle)
        }
    }
}
