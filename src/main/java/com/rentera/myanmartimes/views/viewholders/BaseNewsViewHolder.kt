/*
 * Base for view holders that bind an ArticleVO. It gives subclasses a YouTube listener factory and
 * an optional bind that takes an image flag.
 */
package com.rentera.myanmartimes.views.viewholders

import android.view.View
import com.rentera.myanmartimes.base.BaseViewHolder
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

abstract class BaseNewsViewHolder(itemView: View) : BaseViewHolder<ArticleVO>(itemView) {
    protected fun getYouTubePlayerListener(videoId: String) = object: AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Cueing at 0 seconds loads the video without starting playback.
                youTubePlayer.cueVideo(videoId, 0f)
            }
        }

    /**
     * Does nothing by default. Subclasses override it to honour showImage.
     */
    open fun mBindData(data: ArticleVO, showImage: Boolean = true){}
}
