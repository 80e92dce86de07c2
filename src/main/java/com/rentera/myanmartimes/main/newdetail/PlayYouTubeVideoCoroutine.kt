package com.rentera.myanmartimes.main.newdetail

import androidx.lifecycle.Lifecycle

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayYouTubeVideoCoroutine(
    private val lifecycle: Lifecycle,
    private val player: YouTubePlayerView,
    val videoId: String
) {

    /**
     * The listener is handed this whole object, so it can read the public videoId from it.
     */
    suspend fun run() {
        withContext(Dispatchers.IO) {
            lifecycle.addObserver(player)

            player.addYouTubePlayerListener(PlayYouTubeVideoListener(this@PlayYouTubeVideoCoroutine))
        }
    }
}
