/*
 * Wraps a ViewPager that shows MediaPagerAdapter pages. It has helpers for the adapter and start
 * page, horizontal padding and the page margin. setOffsets pads both sides of the pager and
 * installs a transformer. While the first or last page is current, that transformer shifts all
 * pages by the padding minus the margin. viewPager exposes the inner pager.
 */
package site.brirolia.android.presentation.ui.views.media

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import kotlinx.android.synthetic.main.block_media_slider.view.*

import site.brirolia.android.R
import site.brirolia.android.presentation.ui.screens.media.MediaPagerAdapter

class ViewMediaSlider(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.block_media_slider, this)
    }

    fun initViewPager(viewPagerAdapter: MediaPagerAdapter, initPosition: Int = 0): ViewMediaSlider {
        slider.adapter = viewPagerAdapter
        // Passing false jumps straight to the page, with no scroll animation.
        slider.setCurrentItem(initPosition, false)
        return this
    }

    fun setPaddings(hrzOffset: Int) {
        slider.setPadding(hrzOffset, 0, hrzOffset, 0)
    }

    fun setOffsets(hrzOffset: Int, pageMargin: Int) {
        setPaddings(hrzOffset)
        slider.pageMargin = pageMargin
        // On the first and last page, shift pages so no empty gap shows at the edge
        slider.setPageTransformer(false) { page: View, position: Float ->
            val offset = hrzOffset - pageMargin
            // The transformer checks currentItem, not position, so every visible page moves
            // together. For example, hrzOffset 40 and pageMargin 10 give an offset of 30: on page
            // 0 all pages move left 30 px, and on the last page they move right 30 px.
            when {
                slider.currentItem == 0 -> page.translationX = -offset.toFloat()
                // The adapter must be set through initViewPager before the transformer runs, or
                // the !! throws. With a single page, the first branch wins.
                slider.currentItem == slider.adapter!!.count - 1 -> page.translationX = offset.toFloat()
                else -> page.translationX = 0f
            }
        }
    }

    val viewPager : ViewPager get() {
        return slider
    }
}
