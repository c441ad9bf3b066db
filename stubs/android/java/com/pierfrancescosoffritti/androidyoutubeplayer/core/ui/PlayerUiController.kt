// A plain stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer),
// whose 10.x line no registry serves: the controls of the stand-in player view.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui

import android.view.View
import android.view.ViewGroup

class PlayerUiController(private val playerView: ViewGroup) {

    /**
     * Puts the view on the player view.
     */
    fun addView(view: View) {
        playerView.addView(view)
    }

    /**
     * The stand-in has no full-screen button, so the listener is never called.
     */
    fun setFullScreenButtonClickListener(listener: View.OnClickListener) {}
}
