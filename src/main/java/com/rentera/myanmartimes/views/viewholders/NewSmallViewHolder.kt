/*
 * Binds an ArticleVO into a compact row showing title, category tags, date, premium badge,
 * bookmark colour and a cover. The cover is either a YouTube thumbnail or the article image. Row,
 * bookmark and share clicks are wired once in init and read mData when tapped. They therefore act
 * on the last article bound and do nothing before the first bind. The cover area's visibility
 * follows the image-download LiveData, and bindData loads a cover only while that area is visible.
 */
package com.rentera.myanmartimes.views.viewholders

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.utils.articleDateFormat
import com.rentera.myanmartimes.utils.correctArticleAnyway
import com.rentera.myanmartimes.utils.load
import com.rentera.myanmartimes.utils.loadForViewHolders
import com.rentera.myanmartimes.utils.youtubeThumbnail
import com.rentera.myanmartimes.utils.youtubeVideoId
import com.rentera.myanmartimes.views.model.ArticleDelegate
import com.rentera.myanmartimes.views.viewpods.ReactionViewPod
import org.koin.java.KoinJavaComponent

class NewSmallViewHolder(itemView: View, private val owner: LifecycleOwner,
                         private val delegate: ArticleDelegate
) : BaseNewsViewHolder(itemView) {

    private val mViewPodReaction: ReactionViewPod
    /**
     * Resolved lazily from Koin, which first happens in init when the observer is registered.
     */
    private val preferenceViewModel: PreferenceViewModel by KoinJavaComponent.inject<PreferenceViewModel>(PreferenceViewModel::class.java)

    init {
        itemView.setOnClickListener {
            mData?.let {
                delegate.onTapArticle(it)
            }
        }

        mViewPodReaction = itemView.findViewById(R.id.viewPodReaction)
        mViewPodReaction.findViewById<AppCompatImageView>(R.id.bookmark).setOnClickListener { view ->
            mData?.let {
                delegate.onTapBookmark(it, view as AppCompatImageView)
            }
        }
        mViewPodReaction.findViewById<AppCompatImageView>(R.id.share).setOnClickListener {
            mData?.let {
                delegate.onTapShare(it)
            }
        }

        // Tied to the owner's lifecycle, so each holder keeps observing until the owner is
        // destroyed. When downloads are off, the cover is hidden and the Glide disk cache is
        // cleared. bindData checks this visibility, so a cover is only loaded by a bind that
        // happens after the area is visible.
        preferenceViewModel.imageDownloadLiveData.observe(owner, Observer {
            if (it) {
                itemView.findViewById<ConstraintLayout>(R.id.coverLayout).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.coverLayout).visibility = View.GONE
                preferenceViewModel.clearGlideDiskCache(itemView.context)
            }
        })
    }

    /**
     * If data is null or correctArticleAnyway yields null, the method returns early and the row
     * keeps its previous content and mData.
     */
    override fun bindData(data: ArticleVO?) {
        data?.let { it.correctArticleAnyway() }?.let { article ->
            if (article.id_!!.isNotEmpty()) {
                mData = article

                itemView.findViewById<TextView>(R.id.newTitle).text = article.title_ ?: ""
                // Passing the current typeface keeps its family and only adds bold.
                itemView.findViewById<TextView>(R.id.newTitle).setTypeface(itemView.findViewById<TextView>(R.id.newTitle).typeface,Typeface.BOLD)

                // Example: categories "News" and "Sport" build "News | Sport | ". Trimming and
                // dropping the last character then give "News | Sport ".
                var tag = ""
                article.categoryIds_?.forEach { it ->
                    tag += it.category + " | "
                }

                // cut off the trailing separator
                itemView.findViewById<TextView>(R.id.newTags).text = if (tag.isEmpty()) "" else tag.trim().let { trimmed -> trimmed.substring(0, trimmed.length - 1) }

                // An empty or missing date is shown as "". A date the formatter can't parse
                // becomes "".
                article.date_?.let { date ->
                    if (date.isNotEmpty()) {
                        mViewPodReaction.setDate(date.articleDateFormat())
                    } else {
                        mViewPodReaction.setDate("")
                    }
                } ?: mViewPodReaction.setDate("")


                // Only the exact string "premium" shows the badge. Both branches set visibility,
                // so a recycled row never keeps the previous article's badge.
                if (article.type_ == "premium") {
                    mViewPodReaction.showIcPremium()
                    itemView.findViewById<TextView>(R.id.tvStatusSmall).visibility = View.VISIBLE
                } else {
                    mViewPodReaction.hideIcPremium()
                    itemView.findViewById<TextView>(R.id.tvStatusSmall).visibility = View.GONE
                }

                mViewPodReaction.colorBookmark(article.bookmarkIcon())

                val youtube = article.youtube_
                // For a video, the thumbnail is derived from the parsed video id. An id that can't
                // be parsed loads "".
                if (!youtube.isNullOrEmpty()) {
                    itemView.findViewById<ConstraintLayout>(R.id.coverLayout).let { layout ->
                        if (layout.visibility == View.VISIBLE) {
                            itemView.findViewById<AppCompatImageView>(R.id.newCover).let { photo ->
                                photo.load(youtube.youtubeVideoId()?.youtubeThumbnail() ?: "")
                            }
                            itemView.findViewById<View>(R.id.playButtonSmall).visibility =
                                View.VISIBLE
                        }
                    }

                } else {
                    // Without a video, the play button is hidden and the article image is loaded.
                    // A missing image loads "".
                    itemView.findViewById<View>(R.id.playButtonSmall).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.coverLayout).let { layout ->
                        if (layout.visibility == View.VISIBLE) {
                            itemView.findViewById<AppCompatImageView>(R.id.newCover).let { photo ->
                                loadForViewHolders(photo, article.image_ ?: "")
                            }
                        }
                    }
                }
            }
        }



    }
}
