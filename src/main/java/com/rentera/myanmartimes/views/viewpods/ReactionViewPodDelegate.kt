/*
 * Callbacks for share and bookmark taps on an article; onTapBookmark also receives the bookmark
 * icon view.
 */
package com.rentera.myanmartimes.views.viewpods

import androidx.appcompat.widget.AppCompatImageView
import com.rentera.myanmartimes.data.uivos.ArticleVO

interface ReactionViewPodDelegate {
    fun onTapShare(article: ArticleVO)
    fun onTapBookmark(article: ArticleVO, bookmark: AppCompatImageView)
}
