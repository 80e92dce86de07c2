/*
 * Binds one article to a small list row. The article is first normalized by correctArticleAnyway,
 * and that copy fills the title, the category tags, the date, the premium marks, the bookmark tint
 * and either a cover image or a YouTube thumbnail with a play button. Epoxy calls Holder.bindView
 * once per inflated row to cache view references, and later calls bind to fill them. bind leaves
 * the row untouched when the normalized article has an empty id. Taps go to the optional delegate.
 */
package com.rentera.myanmartimes.main.epoxy.models

import android.graphics.Typeface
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
import com.rentera.myanmartimes.utils.articleDateFormat
import com.rentera.myanmartimes.utils.correctArticleAnyway
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.youtubeThumbnail
import com.rentera.myanmartimes.utils.youtubeVideoId
import com.rentera.myanmartimes.views.model.ArticleDelegate
import com.rentera.myanmartimes.views.viewpods.ReactionViewPod

/**
 * Epoxy generates the concrete ArticleSmallModel_ from this abstract class, and the articleSmall
 * builder helper uses that generated class.
 */
@EpoxyModelClass(layout = R.layout.item_article_small)
abstract class ArticleSmallModel : EpoxyModelWithHolder<ArticleSmallModel.Holder>() {
    /**
     * When this is null, taps on the row, the bookmark and the share button do nothing.
     */
    @EpoxyAttribute
    var mDelegate: ArticleDelegate? = null
    @EpoxyAttribute
    var article: ArticleVO = ArticleVO()
    /**
     * When false, the cover area is hidden and no image or thumbnail is loaded.
     */
    @EpoxyAttribute
    var showImage: Boolean = true

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Everything below reads the normalized vo rather than the raw article attribute.
        val vo = article.correctArticleAnyway()
        if (vo.id_.isNotEmpty()) {
            holder.newTitle?.text = vo.title_ ?: ""
            // Passing the current typeface keeps its family and forces the bold style.
            holder.newTitle?.setTypeface(holder.newTitle?.typeface, Typeface.BOLD)
            // For two categories A and B the loop builds "A | B | ", which the trimming below
            // turns into "A | B ".
            var tags = ""
            vo.categoryIds_?.let {
                for (id in it) {
                    tags += "${id.category} | "
                }
            }
            // Drops the trailing " | " separator
            holder.newTags?.text = if (tags.isEmpty()) "" else tags.trim().let { trimmed -> trimmed.substring(0, trimmed.length - 1) }

            // A null or empty date clears the date shown in the row.
            if (vo.date_?.isNotEmpty() == true) {
                holder.mViewPodReaction?.setDate(vo.date_?.articleDateFormat() ?: "")
            } else {
                holder.mViewPodReaction?.setDate("")
            }

            // The comparison is exact and case-sensitive, so only the type "premium" shows the
            // premium icon and the status label.
            if (vo.type_ == "premium") {
                holder.mViewPodReaction?.showIcPremium()
                holder.tvStatusSmall?.visibility = View.VISIBLE
            } else {
                holder.mViewPodReaction?.hideIcPremium()
                holder.tvStatusSmall?.visibility = View.GONE
            }
            holder.mViewPodReaction?.colorBookmark(vo.bookmarkIcon())
            holder.coverLayout?.visibility = if (showImage) View.VISIBLE else View.GONE
            // A non-empty YouTube link takes precedence over image_, and the row then shows a
            // thumbnail made from the video id.
            if (vo.youtube_.isNullOrEmpty()) {
                holder.playButtonSmall?.visibility = View.GONE
                // This reads the visibility that showImage has just set, so the image is loaded
                // only when the cover is shown.
                if (holder.coverLayout?.visibility == View.VISIBLE) {
                    holder.newCover?.load(vo.image_ ?: "")
                }
            } else {
                if (holder.coverLayout?.visibility == View.VISIBLE) {
                    // An empty string is loaded when no video id or thumbnail can be derived from
                    // the link.
                    holder.newCover?.load(vo.youtube_?.youtubeVideoId()?.youtubeThumbnail() ?: "")
                    holder.playButtonSmall?.visibility = View.VISIBLE
                }
            }
            // Each bind replaces the listeners, so each tap reports the normalized vo of the most
            // recent bind.
            holder.mItemView?.setOnClickListener { mDelegate?.onTapArticle(vo) }
            // The bookmark view is handed to the delegate along with the article.
            holder.bookmark?.let { b -> b.setOnClickListener { mDelegate?.onTapBookmark(vo, b) } }
            holder.share?.setOnClickListener { mDelegate?.onTapShare(vo) }
        }
    }

    inner class Holder : EpoxyHolder() {
        var mItemView: View? = null

        var coverLayout: ConstraintLayout? = null
        var playButtonSmall: View? = null
        var tvStatusSmall: TextView? = null

        var newCover: AppCompatImageView? = null
        var bookmark: AppCompatImageView? = null
        var share: AppCompatImageView? = null

        var newTitle: TextView? = null
        var newTags: TextView? = null

        var mViewPodReaction: ReactionViewPod? = null

        override fun bindView(itemView: View) {
            mItemView = itemView
            // The reaction view pod must be found first, because the bookmark and share buttons
            // are looked up inside it rather than in the row.
            mViewPodReaction = itemView.findViewById<View>(R.id.viewPodReaction) as ReactionViewPod
            bookmark = mViewPodReaction?.findViewById(R.id.bookmark)
            share = mViewPodReaction?.findViewById(R.id.share)

            newTitle = itemView.findViewById(R.id.newTitle)

            coverLayout = itemView.findViewById(R.id.coverLayout)
            newCover = itemView.findViewById(R.id.newCover)
            playButtonSmall = itemView.findViewById(R.id.playButtonSmall)
            tvStatusSmall = itemView.findViewById(R.id.tvStatusSmall)
            newTags = itemView.findViewById(R.id.newTags)
        }
    }
}
