// A plain stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer),
// whose 10.x line no registry serves: the player handed to listeners once it is ready.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player

interface YouTubePlayer {
    fun cueVideo(videoId: String, startSeconds: Float)
    fun pause()
}
