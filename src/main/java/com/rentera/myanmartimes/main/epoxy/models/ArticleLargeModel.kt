/*
 * Renders one large article card through Epoxy. bind corrects the article, then fills the title,
 * plain-text summary, category tags, date, premium marker, bookmark colour and cover or YouTube
 * thumbnail, and finally routes taps to mDelegate. The Holder looks up its views once in bindView,
 * and bind reuses those references. When the corrected article has an empty id, bind sets nothing.
 */
package com.rentera.myanmartimes.main.epoxy.models

import android.graphics.Typeface
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.articleDateFormat
import com.rentera.myanmartimes.utils.correctArticleAnyway
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.youtubeThumbnail
import com.rentera.myanmartimes.utils.youtubeVideoId
import com.rentera.myanmartimes.views.model.ArticleDelegate
import com.rentera.myanmartimes.views.viewpods.ReactionViewPod

@EpoxyModelClass(layout = R.layout.item_article_large)
abstract class ArticleLargeModel : EpoxyModelWithHolder<ArticleLargeModel.Holder>() {

    @EpoxyAttribute
    var mDelegate: ArticleDelegate? = null

    @EpoxyAttribute
    var article: ArticleVO = ArticleVO()

    @EpoxyAttribute
    var showImage: Boolean = true

    override fun bind(holder: Holder) {
        super.bind(holder)

        // Every field below and every click handler reads from this corrected value, never from
        // article directly.
        val vo = article.correctArticleAnyway()

        if (vo.id_.isNotEmpty()) {
            holder.newTitle?.text = vo.title_ ?: ""
            // Passing the view's current typeface keeps its family and forces only the bold style.
            holder.newTitle?.setTypeface(holder.newTitle?.typeface, Typeface.BOLD)
            // Strip the "Powered by Froala" footer the editor appends to summaries
            val summary = vo.summary_?.replace("<p data-f-id=\"pbf\" style=\"text-align: center; font-size: 14px; margin-top: 30px; opacity: 0.65; font-family: sans-serif;\">Powered by <a href=\"https://www.froala.com/wysiwyg-editor?pb=1\" title=\"Froala Editor\">Froala Editor</a></p>", "") ?: ""

            // English summaries lose a leading "<p>\n\t<strong>" and other languages lose only
            // "<p>\n\t". The match is case-sensitive, applies to the first occurrence only, and
            // leaves the text unchanged if that prefix is absent. fromHtml followed by toString
            // leaves plain text with no styling.
            if (PaperUtils.readAppLanguage() == "en")
                holder.newHeadLine?.text = Html.fromHtml(summary.replaceFirst("<p>\n\t<strong>" , "" , false).trim().toString()).toString()
            else
                holder.newHeadLine?.text = Html.fromHtml(summary.replaceFirst("<p>\n\t" , "" , false).trim().toString()).toString()

            // For categories "News" and "Business" the loop builds "News | Business | ". Trimming
            // and dropping the last character then gives "News | Business ". With no categories
            // the string stays empty.
            var strSummary = ""
            vo.categoryIds_?.forEach { data ->
                strSummary += data.category + " | "
            }

            // Drop the trailing " |" separator
            holder.newTags?.text = if(strSummary.isEmpty()) strSummary else strSummary.trim().let { trimmed -> trimmed.substring(0, trimmed.length - 1) }

            // A null or empty date clears the pod's date instead of leaving the old one.
            if ((vo.date_?.isNotEmpty() == true)) {
                holder.mViewPodReaction?.setDate(vo.date_?.articleDateFormat() ?: "")
            } else {
                holder.mViewPodReaction?.setDate("")
            }

            // Only the exact type "premium" shows both the premium icon and the status label; any
            // other type hides both.
            if (vo.type_ == "premium") {
                holder.mViewPodReaction?.showIcPremium()
                holder.tvStatus?.visibility = View.VISIBLE
            } else {
                holder.mViewPodReaction?.hideIcPremium()
                holder.tvStatus?.visibility = View.GONE
            }

            holder.mViewPodReaction?.colorBookmark(vo.bookmarkIcon())

            holder.newCover?.also { ivCover ->
                ivCover.visibility = if (showImage) View.VISIBLE else View.GONE
            }

            // The branches below test the cover's visibility rather than showImage, so they follow
            // the choice made just above. Without a YouTube link the play button is hidden and
            // image_ loads. With a link the thumbnail comes from the video id, and the play button
            // shows only if the cover is visible.
            if (vo.youtube_.isNullOrEmpty()) {
                holder.playButton?.visibility = View.GONE

                if (holder.newCover?.visibility == View.VISIBLE) {
                    holder.newCover?.load(vo.image_ ?: "")
                }

            } else {
                if (holder.newCover?.visibility == View.VISIBLE) {
                    holder.newCover?.load(
                        vo.youtube_?.youtubeVideoId()?.youtubeThumbnail() ?: "")
                    holder.playButton?.visibility = View.VISIBLE
                } else {
                    holder.playButton?.visibility = View.GONE
                }
            }

            // Listeners are replaced on every bind, so each tap reports this card's current vo.
            holder.mItemView?.setOnClickListener {
                mDelegate?.onTapArticle(vo)
            }
            holder.bookmark?.let { b ->
                b.setOnClickListener {
                    // The bookmark view itself is handed to the delegate along with the article.
                    mDelegate?.onTapBookmark(vo, b)
                }
            }
            holder.share?.setOnClickListener {
                mDelegate?.onTapShare(vo)
            }

        }

    }

    /**
     * Holds the views found once per item view, so later binds reuse them.
     */
    inner class Holder : EpoxyHolder() {

        var mItemView: View? = null
        var mViewPodReaction: ReactionViewPod? = null
        var bookmark: AppCompatImageView? = null
        var share: AppCompatImageView? = null
        var newTitle: TextView? = null
        var newHeadLine: TextView? = null
        var newTags: TextView? = null
        var tvStatus: TextView? = null
        var playButton: View? = null
        var newCover: AppCompatImageView? = null

        override fun bindView(itemView: View) {
            mItemView = itemView
            mViewPodReaction = itemView.findViewById<View>(R.id.viewPodReaction) as ReactionViewPod
            // bookmark and share are searched inside the reaction pod, not from the item root.
            bookmark = mViewPodReaction?.findViewById(R.id.bookmark)
            share = mViewPodReaction?.findViewById(R.id.share)
            newTitle = itemView.findViewById(R.id.newTitle)
            newHeadLine = itemView.findViewById(R.id.newHeadLine)
            newCover = itemView.findViewById(R.id.newCover)
            playButton = itemView.findViewById(R.id.playButton)
            tvStatus = itemView.findViewById<AppCompatTextView>(R.id.tvStatus)
            newTags = itemView.findViewById(R.id.newTags)
        }

    }

}
