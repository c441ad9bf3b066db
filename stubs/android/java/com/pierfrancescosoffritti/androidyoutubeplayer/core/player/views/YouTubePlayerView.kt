// A plain stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer),
// whose 10.x line no registry serves: a player view with no player in it. It shows only the views
// added to its controller, and no player events ever reach its listeners.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController

class YouTubePlayerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val playerUiController = PlayerUiController(this)

    fun addYouTubePlayerListener(listener: AbstractYouTubePlayerListener) {}
}
