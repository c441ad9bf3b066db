/*
 * Shows a full-screen pager of screenshots, opened on a chosen item, with a position counter and
 * two ways to close it: the close icon or a downward swipe. The items list and the adapter are
 * lateinit, so both must be assigned before showAt is called. The first show() runs onCreate,
 * which reads the adapter and builds the views. The page-change callback then keeps the counter in
 * step with the pager, and every touch is first offered to the swipe detector before normal
 * dispatch.
 */
package app.survey

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import res.IdRes
import res.LayoutRes
import res.StringRes
import res.StyleRes

class ScreenshotPreviewDialog(
    private val activity: Activity,
    fieldComponent: FieldComponent
) : Dialog(
    activity,
    StyleRes.uxFormPreviewScreenshotDialogTheme,
) {

    lateinit var items: List<FieldItem>
    lateinit var screenshotPreviewViewPagerAdapter: ScreenshotPagerAdapter

    init {
        fieldComponent.register(this)
    }


    fun showAt(currentItem: FieldItem) {
        // show() has to come first, because the first show() runs onCreate and sets the content
        // view; the findViewById calls below depend on it.
        show()

        screenshotPreviewViewPagerAdapter.notifyDataSetChanged()
        // The counter is written once here. If setCurrentItem then selects a different page,
        // onPageSelected rewrites it.
        updateCounterText()

        val viewPager = findViewById<ViewPager2>(IdRes.uxFormPreviewScreenshotViewPager)
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(items.indexOf(currentItem), false)
    }

    fun updateCounterText(){
        // The position is zero-based, so it gets one added: the third of five pages passes "3" and
        // "5" to the format string.
        findViewById<TextView>(IdRes.uxFormPreviewScreenshotInfoTextView).text =
            activity.resources.getString(StringRes.uxFormPreviewScreenshotInfo, (findViewById<ViewPager2>(IdRes.uxFormPreviewScreenshotViewPager).currentItem + 1).toString(), items.size.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.uxFormPreviewScreenshotDialog)

        val viewPager: ViewPager2 = this.findViewById(IdRes.uxFormPreviewScreenshotViewPager)
        viewPager.adapter = screenshotPreviewViewPagerAdapter

        findViewById<ImageView>(IdRes.uxFormPreviewScreenshotCloseImageView).setOnClickListener {
            dismiss()
        }

        findViewById<ViewPager2>(IdRes.uxFormPreviewScreenshotViewPager).registerOnPageChangeCallback(
        object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position : Int) {
                updateCounterText()
                super.onPageSelected(position);
            }
        }
        )
    }

    /**
     * Built when the dialog is constructed, with the activity as its context, so it exists before
     * any touch arrives.
     */
    private val gestureDetector = GestureDetector(
        activity,
        SwipeDismissListener { dismiss() }
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // a swipe recognised by the gesture detector consumes the event
        if (gestureDetector.onTouchEvent(ev)) return true
        return super.dispatchTouchEvent(ev)
    }

    // dismisses the dialog on a fast, mostly vertical downward fling
    class SwipeDismissListener(
        private val onDismiss: () -> kotlin.Unit
    ) : GestureDetector.SimpleOnGestureListener() {

        /**
         * These are compared with MotionEvent pixel coordinates and with fling velocity in pixels
         * per second.
         */
        private val minFlingVelocity = 200
        private val maxHorizontalDrift = 250
        private val minFlingDistance = 120

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            val dx = abs(e1.x - e2.x)
            // dy keeps its sign and screen y grows downward, so only a downward fling can dismiss.
            // Example: e1 (100,100) and e2 (150,300) give dx 50 and dy 200; with velocityY 800 the
            // dialog closes.
            val dy = e2.y - e1.y
            if (dx > maxHorizontalDrift) return false
            if (dy > minFlingDistance && abs(velocityY) > minFlingVelocity) {
                onDismiss()
                return true
            }
            return false
        }
    }
}
