/*
 * Supplies ViewPager pages from a list of Media. Each page view is built by MediaViewUtils,
 * attached to the container and returned as its own page key, so adding, matching and removing a
 * page all work on the same View object.
 */
package site.brirolia.android.presentation.ui.screens.media

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import site.brirolia.android.common.models.Media
import site.brirolia.android.presentation.ui.views.utils.MediaViewUtils

class MediaPagerAdapter(private val context: Context,
                        private var mediaViewUtils: MediaViewUtils,
                        private val clickListener: ((Int) -> Unit)? = null) : PagerAdapter() {
    /**
     * Starts empty, so getCount is 0 until setData runs.
     */
    private var mediaList = emptyList<Media>()

    override fun getCount(): Int {
        return mediaList.size
    }

    fun setData(mediaList: List<Media>) : MediaPagerAdapter{
        this.mediaList = mediaList
        return this
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val media = mediaList[position]

        val view = mediaViewUtils.getView(inflater, media)

        container.addView(view)

        // The position is captured when the page is built; with no listener given, a tap does
        // nothing.
        view.setOnClickListener { clickListener?.invoke(position) }

        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
