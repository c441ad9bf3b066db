/*
 * Builds a media view by inflating the container layout from layoutResId and adding one image or
 * video child to it, chosen by the media kind. getView is the entry point. Each init method
 * inflates its child against the container without attaching it, configures it, adds it and
 * returns the container. fullscreen decides both zooming and whether the full or the small image
 * URL is loaded.
 */
package site.brirolia.android.presentation.ui.views.utils

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import site.brirolia.android.R
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.MediaKind
import site.brirolia.android.presentation.ui.views.media.ViewMediaImage
import site.brirolia.android.presentation.ui.views.media.ViewMediaVideo

class MediaViewUtils(
        var fullscreen: Boolean,
        @LayoutRes var layoutResId: Int) {

    fun getView(inflater: LayoutInflater, media: Media): View {
         val view = inflater.inflate(layoutResId, null)
         return when (view) {
             is ViewGroup -> when (media.kind) {
                 // IMAGE media must carry urlImage, or the !! throws a NullPointerException.
                 MediaKind.IMAGE -> initImageView(inflater, view, media.urlImage!!, media.urlImageSmall)
                 MediaKind.VIDEO -> initVideoView(inflater, view, media.youtubeCode)
                 else -> initImageView(inflater, view, "", "")
             }
             else -> throw RuntimeException("Container must be a ViewGroup")
         }
    }

    private fun initImageView(inflater: LayoutInflater, container: ViewGroup, url: String, urlSmall: String?): View {
        val view = inflater.inflate(R.layout.view_media_image, container, false) as ViewMediaImage
        // Outside fullscreen the small URL is loaded, and an empty string is loaded when it is
        // null.
        view.setZoomable(fullscreen).load(if (fullscreen) url else urlSmall ?: "")
        container.addView(view)
        return container
    }

    private fun initVideoView(inflater: LayoutInflater, container: ViewGroup, code: String?): View {
        val video = inflater.inflate(R.layout.view_media_video, container, false) as ViewMediaVideo
        // A null or empty code skips loading, but the empty video view is still added.
        if (!TextUtils.isEmpty(code))
            video.load(code!!)
        container.addView(video)
        return container
    }
}
