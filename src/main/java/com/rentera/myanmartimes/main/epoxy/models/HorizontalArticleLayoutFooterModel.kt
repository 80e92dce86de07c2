/*
 * Shows a "View All … News" footer row under a horizontal article list. Tapping the row reports
 * the section title to the delegate.
 */
package com.rentera.myanmartimes.main.epoxy.models

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.views.model.HorizontalNewsDelegate

@EpoxyModelClass(layout = R.layout.layout_horizontal_footer)
abstract class HorizontalArticleLayoutFooterModel : EpoxyModelWithHolder<HorizontalArticleLayoutFooterModel.Holder>() {
    @EpoxyAttribute
    var title: String = ""
    @EpoxyAttribute
    var mDelegate: HorizontalNewsDelegate? = null
    /**
     * Asks Epoxy to save and restore this row's view state when it is recycled and rebound.
     */
    override fun shouldSaveViewState() = true

    override fun bind(holder: Holder) {
        super.bind(holder)
        // For example, the title "Sports" shows as "View All Sports News".
        holder.viewAllNews?.text = String.format("View All %s News", title)

        // The delegate receives the raw title, not the formatted label.
        holder.mItemView?.setOnClickListener { mDelegate?.onTapHorizontalNews(title) }
    }

    inner class Holder : EpoxyHolder() {
        var mItemView: View? = null
        var viewAllNews: TextView? = null

        override fun bindView(itemView: View) {
            mItemView = itemView
            viewAllNews = itemView.findViewById(R.id.viewAllNews)
        }
    }
}
