/*
 * Shows a full-screen overlay that guides the user to capture the activity underneath.
 * showWithCallback opens it in guide mode, with hint, pointer icons and accent background. A touch
 * on the root or the screenshot button switches to screenshot mode, where the background is
 * transparent and touches outside the button row pass through dispatchTouchEvent to the activity.
 * The screenshot button then hides the buttons and asks ErrorLogger for a bitmap of the activity.
 * When the bitmap arrives, it goes to the stored callback and the dialog is cancelled.
 */
package app.survey

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import ru.uxfeedback.sdk.api.network.entities.Design

internal class ScreenshotDialog(
    private val activity: Activity,
    fieldComponent: FieldComponent
) : Dialog(activity, R.style.AppFormsFullScreenDialogTheme) {

    /**
     * Filled by fieldComponent.inject in init, which runs before onCreate reads it.
     */
    @Inject
    lateinit var design: Design

    /**
     * Set only by showWithCallback. If a capture completes before it is set, reading it throws.
     */
    private lateinit var callback: (Bitmap) -> Unit
    /**
     * False in guide mode, where the dialog handles every touch. True once the overlay is
     * transparent and touches outside the buttons are forwarded.
     */
    private var screenshotMode = false

    private val accentColor: Int
    /**
     * Refreshed on every touch event.
     */
    private val buttonsBounds = Rect()

    init {
        fieldComponent.inject(this)
        accentColor = ContextCompat.getColor(activity, R.color.uxxAccentColor)
    }

    fun showWithCallback(callback: (Bitmap) -> Unit) {
        // show() comes first because the first show runs onCreate, which sets the content view
        // that the findViewById calls below need.
        show()
        this.callback = callback
        screenshotMode = false
        // Makes the buttons visible again, since takeScreenshot hides them, and clears the tint
        // set by enterScreenshotMode.
        findViewById<LinearLayout>(R.id.uxFormTakeScreenshotButtonsLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.uxFormTakeScreenshotButtonsLayout).backgroundTintList = null
        findViewById<TextView>(R.id.uxFormTakeScreenshotHinttextView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.uxFormTakeScreenshotPointerHandIcon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.uxFormTakeScreenshotPointerIcon).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.root).setBackgroundColor(accentColor)
    }

    /**
     * Can be called more than once; each call applies the same state.
     */
    private fun enterScreenshotMode() {
        screenshotMode = true
        findViewById<LinearLayout>(R.id.uxFormTakeScreenshotButtonsLayout).backgroundTintList = ColorStateList.valueOf(accentColor)
        findViewById<TextView>(R.id.uxFormTakeScreenshotHinttextView).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.uxFormTakeScreenshotPointerHandIcon).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.uxFormTakeScreenshotPointerIcon).visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.root).setBackgroundColor(Color.TRANSPARENT)
    }

    private fun takeScreenshot() {
        findViewById<LinearLayout>(R.id.uxFormTakeScreenshotButtonsLayout).visibility = View.INVISIBLE

        // The callback gets the bitmap first, and the dialog is cancelled only after it returns.
        ErrorLogger.captureScreenshot(activity) { screenshot ->
            callback(screenshot)
            cancel()
        }
    }

    // In screenshot mode, touches outside the buttons go to the activity below
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The safe call tolerates a missing view, in which case the bounds from the previous event
        // are kept. Hit-rect bounds are in the parent's coordinates.
        findViewById<LinearLayout>(R.id.uxFormTakeScreenshotButtonsLayout)?.getHitRect(buttonsBounds)

        if (screenshotMode && !buttonsBounds.contains(ev.x.toInt(), ev.y.toInt())) {
            // The activity handles the event itself, and the dialog does not consume it.
            return activity.dispatchTouchEvent(ev)
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls below.
        setContentView(R.layout.dialog_screenshot)

        val closeButton = findViewById<FloatingActionButton>(R.id.close_button)
        closeButton.backgroundTintList = ColorStateList.valueOf(design.errorColorPrimary.intValue)
        closeButton.imageTintList = ColorStateList.valueOf(design.btnTextColor.intValue)
        closeButton.setOnClickListener { cancel() }

        val shotButton = findViewById<FloatingActionButton>(R.id.screenshot_button)
        shotButton.backgroundTintList = ColorStateList.valueOf(design.btnBgColor.intValue)
        shotButton.imageTintList = ColorStateList.valueOf(design.btnTextColor.intValue)
        shotButton.setOnClickListener {
            // Switches to the transparent state before the buttons are hidden and the capture is
            // requested.
            enterScreenshotMode()
            takeScreenshot()
        }

        // Any touch on the root is consumed and switches to screenshot mode. From then on,
        // dispatchTouchEvent forwards touches outside the buttons to the activity.
        findViewById<ConstraintLayout>(R.id.root).setOnTouchListener { v, _ ->
            v?.performClick()
            enterScreenshotMode()
            true
        }
    }
}
