/*
 * Feeds a ViewPager one inflated layout per entry of layouts, in that order. Each page's View is
 * also the key object the pager keeps for it.
 */
package site.brirolia.android.presentation.ui.screens.onboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * One onboarding page per layout id, in the given order.
 */
class OnBoardAdapter(
    private val context: Context,
    private val layouts: IntArray,
    private val inflater: LayoutInflater
) : PagerAdapter() {

    override fun getCount(): Int = layouts.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false, so the view can be added by hand on the next line and then
        // returned as the page key.
        val view = inflater.inflate(layouts[position], container, false)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
