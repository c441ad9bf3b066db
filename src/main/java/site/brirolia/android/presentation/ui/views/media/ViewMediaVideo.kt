/*
 * Embeds a YouTube player for one video id and adds a share button to its controls. When the
 * fullscreen button is pressed, it opens the video through an intent at the current time. load
 * wires these up: the listener cues the video when the player is ready and keeps the playback time
 * as minutes and seconds, and the fullscreen handler reads them. stopPlayer pauses the player kept
 * from onReady and does nothing before then.
 */
package site.brirolia.android.presentation.ui.views.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

import kotlinx.android.synthetic.main.block_media_video.view.*

import site.brirolia.android.R

class ViewMediaVideo(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    /**
     * Set in onReady and null until then, so stopPlayer's pause is skipped before the player is
     * ready.
     */
    private var player: YouTubePlayer? = null

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.block_media_video, this, true)
    }

    fun load(videoId: String) {
        // Current playback position, used to open the video at the same time in fullscreen
        var min = 0
        var sec = 0
        val shareUrl = "https://www.youtube.com/watch?v=$videoId"
        val shareButton = LayoutInflater.from(context).inflate(R.layout.share, null)
        shareButton.setOnClickListener {
            // The context must be an AppCompatActivity, otherwise this cast throws when the button
            // is tapped.
            ShareCompat.IntentBuilder.from((context as AppCompatActivity)).apply {
                setType("text/plain").setChooserTitle(context.resources.getString(R.string.share))
                setText(shareUrl)
            }.startChooser()
        }

        youTubePlayerView.playerUiController.addView(shareButton)

        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                player = youTubePlayer
                // cueVideo loads the video at 0 seconds without starting playback.
                youTubePlayer.cueVideo(videoId, 0f)
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                sec = second.toInt()
                min = 0
                // For example, second 125.7 gives min 2 and sec (125.7 - 120) = 5.
                if (second > 60) {
                    min = (second / 60).toInt()
                    sec = (second - 60 * min).toInt()
                }
                super.onCurrentSecond(youTubePlayer, second)
            }
        })

        youTubePlayerView.playerUiController.setFullScreenButtonClickListener {

            // With min 2 and sec 5, this opens "…watch?v=<id>&t=2m5s".
            val videoTrack = Intent(Intent.ACTION_VIEW, Uri.parse("$shareUrl&t=$min" + "m" + "$sec" + "s"))
            videoTrack.putExtra("force_fullscreen", true)
            context.startActivity(videoTrack)
        }

    }

    fun stopPlayer() {
        youTubePlayerView?.let {
            it.invalidate()
        }
        // Pausing needs the player from onReady; a null player is skipped.
        player?.pause()
    }
}
