/*
 * Binds one e-paper list row. It loads the cover from the API host plus the image path, shows the
 * formatted date, and shows the saved marker only when the item is saved. Taps on the card go to
 * the delegate with the item bound.
 */
package com.rentera.myanmartimes.epaper.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView
import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseViewHolder
import com.rentera.myanmartimes.data.uivos.EPaperUiVO
import com.rentera.myanmartimes.utils.getFormattedWithCustom
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.views.model.PdfDelegate
import me.zalvivan.mdetect.MMTextView

class EPaperViewHolder(
    itemView: View,
    private val delegate: PdfDelegate
) : BaseViewHolder<EPaperUiVO>(itemView) {

    override fun bindData(data: EPaperUiVO?) {
        mData = data
        // Null data leaves the row showing whatever the previous binding set.
        mData?.let { uiVo ->
            itemView.findViewById<AppCompatImageView>(R.id.e_paper_cover)
                .load("${BuildConfig.API_HOST}${uiVo.ePaper.imageUrl}")
            itemView.findViewById<MMTextView>(R.id.e_paper_date).text =
                uiVo.ePaper.date.getFormattedWithCustom()
            itemView.findViewById<AppCompatImageView>(R.id.saved).visibility =
                if (uiVo.saved) View.VISIBLE else View.GONE
            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.findViewById<MaterialCardView>(R.id.cardEpaper).setOnClickListener {
                delegate.onTapPdf(uiVo)
            }
        }
    }
}
