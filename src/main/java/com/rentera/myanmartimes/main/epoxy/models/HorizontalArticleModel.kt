/*
 * Binds one article into a horizontal Epoxy row: Epoxy calls Holder.bindView once per inflated
 * view to cache its children, then bind fills them from the article attribute. The showImage
 * attribute decides whether the cover area appears. The cover comes from the article image, or,
 * when a YouTube link exists, from that video's thumbnail plus a play button. Taps go to the
 * delegate.
 */
package com.rentera.myanmartimes.main.epoxy.models

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.utils.correctArticleAnyway
import com.rentera.myanmartimes.utils.fonts
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.youtubeThumbnail
import com.rentera.myanmartimes.utils.youtubeVideoId
import com.rentera.myanmartimes.views.model.ArticleDelegate

@EpoxyModelClass(layout = R.layout.view_horizontal_article)
abstract class HorizontalArticleModel : EpoxyModelWithHolder<HorizontalArticleModel.Holder>() {

    @EpoxyAttribute
    var mDelegate: ArticleDelegate? = null

    @EpoxyAttribute
    var article: ArticleVO = ArticleVO()

    @EpoxyAttribute
    var showImage: Boolean = true

    override fun bind(holder: Holder) {
        super.bind(holder)

        // The value returned here, not the raw attribute, is what gets displayed and later passed
        // to onTapArticle.
        val article = article.correctArticleAnyway()

        // All binding is gated on a non-empty id; with an empty id, no text, image or click
        // listener is set here.
        if (article.id_.isNotEmpty()) {
            holder.newCoverDescription?.let { holder.mItemView?.context?.fonts(it, R.style.ArticleTitle) }

            holder.newCoverDescription?.text = article.title_ ?: ""

            holder.newCoverLayout?.visibility =
                if (showImage) View.VISIBLE else View.GONE

            // Both branches read the visibility just set above, so a hidden cover never triggers
            // an image load.
            if (article.youtube_.isNullOrEmpty()) {
                if (holder.newCoverLayout?.visibility == View.VISIBLE) {
                    holder.newCover?.load(article.image_ ?: "")
                }
                holder.playButtonHorizontal?.visibility = View.GONE
            } else {
                if (holder.newCoverLayout?.visibility == View.VISIBLE) {

                    // The thumbnail URL is derived from the video id; if either step yields null,
                    // an empty string is loaded instead.
                    holder.newCover?.load(article.youtube_?.youtubeVideoId()
                        ?.youtubeThumbnail() ?: "")
                    holder.playButtonHorizontal?.visibility = View.VISIBLE
                }

            }

            if (article.type_ == "premium") {
                holder.tvStatusHorizontal?.visibility = View.VISIBLE
            } else {
                holder.tvStatusHorizontal?.visibility = View.GONE
            }

            // The listener captures the local article from above, so the delegate receives the
            // corrected value.
            holder.mItemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mDelegate?.onTapArticle(article)
                }
            })
        }
    }

    /**
     * Caches the row's child views once per inflated view so bind avoids repeated findViewById
     * calls; every field stays null until bindView runs.
     */
    inner class Holder : EpoxyHolder() {
        var mItemView: View? = null
        var newCoverDescription: TextView? = null
        var newCoverLayout: ConstraintLayout? = null
        var newCover: AppCompatImageView? = null
        var playButtonHorizontal: View? = null
        var tvStatusHorizontal: TextView? = null

        override fun bindView(itemView: View) {
            mItemView = itemView
            newCoverDescription = itemView.findViewById(R.id.newCoverDescription)
            newCoverLayout = itemView.findViewById(R.id.newCoverLayout)
            newCover = itemView.findViewById(R.id.newCover)
            playButtonHorizontal = itemView.findViewById(R.id.playButtonHorizontal)
            tvStatusHorizontal = itemView.findViewById(R.id.tvStatusHorizontal)
        }
    }

    /**
     * Asks Epoxy to save and restore this row's view state when the view is recycled.
     */
    override fun shouldSaveViewState(): Boolean = true

}
