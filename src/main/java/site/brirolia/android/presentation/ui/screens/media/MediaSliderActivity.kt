/*
 * Shows a full-screen slider of media items. onCreate takes the media list and start position from
 * the resolved MediaSliderScreen, fills a ViewPager through MediaPagerAdapter, then wires white
 * arrow and close buttons. The counter text and the arrow bounds both read the pager's current
 * item and the adapter count.
 */
package site.brirolia.android.presentation.ui.screens.media

import android.graphics.Color
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_media_slider.*
import site.brirolia.android.R
import site.brirolia.android.common.models.Media
import site.brirolia.android.presentation.mvp.global.routing.screens.MediaSliderScreen
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.views.utils.MediaViewUtils

class MediaSliderActivity : BaseActivity() {

private lateinit var sliderAdapter: MediaPagerAdapter

 override val layoutRes: Int  = R.layout.activity_media_slider

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The as cast throws if the resolved screen is of another type.
        val screen : MediaSliderScreen = screenResolver.getScreen(this) as MediaSliderScreen

        initViewPager(screen.mediaList , screen.initPosition )

        initArrows()

        setStatusBarColor(resources.getColor(R.color.black) , true)
    }

    private fun initViewPager(mediaList: List<Media>, initPosition: Int) {
         sliderAdapter = MediaPagerAdapter(this, MediaViewUtils(true, R.layout.view_media_item))
         // The list is set before the adapter is handed to the pager, so the pager reads its count
         // from the full list.
         sliderAdapter.setData(mediaList)

        pager.adapter = sliderAdapter

        pager.currentItem = initPosition

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Shows a one-based position: current item 2 of 5 pages gives "3/5". It refreshes
                // only on scroll events.
                sliderIndicator.text = "${pager.currentItem + 1 }/${sliderAdapter.count}"
            }

            override fun onPageSelected(position: Int) {
            }

        })
     }

    private fun initArrows() {
        sliderArrowRight.setColorFilter(Color.WHITE)
        sliderArrowLeft.setColorFilter(Color.WHITE)
        sliderClose.setColorFilter(Color.WHITE)


        sliderArrowRight.setOnClickListener {
            scrollTo(1)
        }

        sliderArrowLeft.setOnClickListener {
            scrollTo(-1)
        }

        sliderClose.setOnClickListener {
            onBackPressed()
        }
    }

    private fun scrollTo(diff: Int) {
        // Targets outside the pages are ignored. At item 0, a diff of -1 gives -1 and nothing
        // moves; at the last item, +1 reaches count and is skipped.
        val i = pager.currentItem + diff

        if(i >= 0 && i < sliderAdapter.count){
            pager.setCurrentItem(i , true)
        }
    }
}
