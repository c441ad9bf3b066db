// A plain stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer),
// whose 10.x line no registry serves: player events, each doing nothing unless overridden.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

abstract class AbstractYouTubePlayerListener {
    open fun onReady(youTubePlayer: YouTubePlayer) {}

    open fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {}
}
