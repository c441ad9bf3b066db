/*
 * Loads one image from a url with Glide and shows a progress bar, the image or a reload button,
 * depending on the load state. load first marks the view as loading. Glide's listener then reports
 * success or failure through loadResult, which switches the three children. After a failure, the
 * reload button runs load again with the same url and corner setting. setZoomable sets the
 * background, the image's enabled state and its scale type, and returns the view so calls can be
 * chained.
 */
package site.brirolia.android.presentation.ui.views.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import kotlinx.android.synthetic.main.block_media_image.view.*

import site.brirolia.android.R
import site.brirolia.android.presentation.ui.global.common.GlideApp
import site.brirolia.android.presentation.ui.global.extensions.visible

class ViewMediaImage(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    /**
     * These are status codes for loadResult. Only the fact that the three values differ matters.
     */
    private var LOADING = 1
    private var SUCCESS = 2
    private var FAILED = 3

    init {
        // Inflating into this view is what lets reload, image and image_progress_bar resolve in
        // the code below.
        inflate(context, R.layout.block_media_image, this)
        reload.setImageResource(R.drawable.ic_reload)
        reload.setColorFilter(context.resources.getColor(R.color.main))

    }

    fun setZoomable(zoomable: Boolean): ViewMediaImage {
        setBackgroundColor(resources.getColor(if (zoomable) R.color.black else R.color.background))
        // The image is enabled only when zoomable. CENTER_INSIDE shows the whole picture inside
        // the bounds, and CENTER_CROP fills the bounds and crops the overflow.
        image.isEnabled = zoomable
        if (zoomable) image.scaleType = ImageView.ScaleType.CENTER_INSIDE else image.scaleType = ImageView.ScaleType.CENTER_CROP
        return this
    }

    fun load(url: String, roundedCorners: Boolean? = true) {
        loadResult(LOADING)
        GlideApp.with(context).load(url).apply(
            // Only true rounds the corners. Both null and false load the image with square
            // corners, and the options go with this load alone.
            if (roundedCorners == true)
                        RequestOptions().transform(RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.image_round_corner)))
            else RequestOptions()
        ).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                loadResult(SUCCESS)
                // Returning false lets Glide go on and place the drawable into image.
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                loadResult(FAILED)
                // On every failure the retry listener is replaced with one for this url and shape.
                reload.setOnClickListener {
                    this@ViewMediaImage.load(url, roundedCorners)
                }
                return false
            }


        }).into(image)
    }

    private fun loadResult(status: Int) {
        // Each status shows exactly one child: LOADING shows only the progress bar, FAILED shows
        // only reload, and SUCCESS shows only the image.
        image_progress_bar.visible(status == LOADING)
        reload.visible(status != LOADING && status == FAILED)
        image.visible(status != LOADING && status == SUCCESS, true)
    }
}
