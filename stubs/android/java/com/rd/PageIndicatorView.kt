// A plain stand-in for PageIndicatorView (com.rd), whose AndroidX build no registry serves: a view
// that takes the pager it should follow and draws no dots.
package com.rd

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class PageIndicatorView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun setViewPager(pager: ViewPager?) {}
}
