/*
 * Cues a given video, without starting it, as soon as the YouTube player reports it is ready.
 */
package com.rentera.myanmartimes.main.newdetail

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class PlayYouTubeVideoListener(private val videoId: String) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Loads the video at zero seconds and waits for the user to press play.
        youTubePlayer.cueVideo(videoId, 0F)
    }
}
