/*
 * Drives a score picker built from a SeekBar and a row of eleven labels for scores 0 to 10. Three
 * thumb drawables are built once in init and swapped in by applyThumb, which also moves the bar
 * back to its middle. Every progress change, from the user or from code, goes through
 * SeekListener.onProgressChanged, which resizes and recolours the labels around the nearest tens
 * mark. Only user moves update selectedValue and notify the listener, and releasing the thumb
 * snaps progress to a multiple of ten. The tracking and selected flags are shared by the listener
 * and setSelectedState and choose between the highlight, grey and error looks.
 */
package app.survey

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.abs

import ru.uxfeedback.sdk.api.network.entities.Design

internal class NpsWidgetController(
    private val layout: LinearLayout,
    private val design: Design,
    private val listener: NpsChangeListener
) {

    /**
     * Label index from 0 to 10 that the user last landed on. It stays null until the first
     * user-driven change, and moves made by code never reset it.
     */
    var selectedValue: Int? = null

    /**
     * Fill is iconColor here, mainColor for mainThumb and errorColorPrimary for errorThumb. All
     * three use controlIconColor for the stroke and iconColor for the arrows.
     */
    private val defaultThumb: Drawable
    private val mainThumb: Drawable
    private val errorThumb: Drawable

    /**
     * Array index i must be the label for score i, because onProgressChanged compares each index
     * with the rounded tens value of the progress.
     */
    private val scaleLabels = arrayOf(
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetZeroTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetOneTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetTwoTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetThreeTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetFourTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetFiveTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetSixTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetSevenTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetEightTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetNineTv),
        layout.findViewById<TextView>(R.id.uxFormNpsWidgetTenTv)
    )

    private val seekBar: SeekBar = layout.findViewById(R.id.uxFormNpsWidgetSeekBar)
    /**
     * Built once and registered in init. Its offsetDp is read from resources when this field is
     * initialised.
     */
    private val seekListener = SeekListener()

    /**
     * True only while the error look is shown. setSelectedState(true) sets it, and
     * setSelectedState(false) or the first touch clears it. While true, every label is drawn in
     * text03Color.
     */
    private var selected = false
    /**
     * Becomes true on the first touch, and nothing in this class sets it back. Until then all
     * labels stay in text03Color.
     */
    private var tracking = false

    init {

        // The thumbs must be assigned before applyThumb below uses one of them.
        defaultThumb = createThumbDrawable(
            design.iconColor.intValue,
            design.controlIconColor.intValue,
            design.iconColor.intValue
        )
        mainThumb = createThumbDrawable(
            design.mainColor.intValue,
            design.controlIconColor.intValue,
            design.iconColor.intValue
        )
        errorThumb = createThumbDrawable(
            design.errorColorPrimary.intValue,
            design.controlIconColor.intValue,
            design.iconColor.intValue
        )

        // Registered before applyThumb so that the progress reset inside applyThumb already
        // triggers the first label restyle.
        seekBar.setOnSeekBarChangeListener(seekListener)

        applyThumb(defaultThumb)
        tintProgress(
            ColorUtils.setAlphaComponent(
                design.iconColor.intValue,
                layout.resources.getInteger(R.integer.soft_palette_thumb_alpha)
            )
        )

        // Size the label row to the seek bar's track once the seek bar is laid out
        if (ViewCompat.isLaidOut(seekBar) && !seekBar.isLayoutRequested) {
            // If the bar already has a valid layout, its width is used now; otherwise sizing waits
            // for the first layout callback.
            val positionLayout = this.layout.findViewById<LinearLayout>(R.id.uxFormNpsWidgetPositionLayout)
            val layoutParams = positionLayout.layoutParams

            // With no layout params, the row is neither resized nor made visible. The cast below
            // requires the row's parent to be a ConstraintLayout, or it throws.
            if (layoutParams != null) {
                // Track width plus ten percent, using integer division: a 1000 px bar with a 60 px
                // thumb gives 940, then 940 + 94 = 1034 px.
                val maxWidth = seekBar.width - layout.resources.getDimensionPixelSize(R.dimen.default_srl_thumb_width)
                (layoutParams as ConstraintLayout.LayoutParams).width = maxWidth + maxWidth / 10
                this.layout.findViewById<LinearLayout>(R.id.uxFormNpsWidgetPositionLayout).layoutParams = layoutParams
                this.layout.findViewById<LinearLayout>(R.id.uxFormNpsWidgetPositionLayout).visibility = View.VISIBLE
            }
        } else {
            seekBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first, so the sizing runs only on the first layout pass; later size
                    // changes do not resize the row again.
                    v.removeOnLayoutChangeListener(this)
                    val params = layout.findViewById<LinearLayout>(R.id.uxFormNpsWidgetPositionLayout).layoutParams

                    if (params != null) {
                        // Same formula as the immediate path above.
                        val maxWidth = seekBar.width - layout.resources.getDimensionPixelSize(R.dimen.default_srl_thumb_width)
                        (params as ConstraintLayout.LayoutParams).width = maxWidth + maxWidth / 10
                        layout.findViewById<LinearLayout>(R.id.uxFormNpsWidgetPositionLayout).layoutParams = params
                        layout.findViewById<LinearLayout>(R.id.uxFormNpsWidgetPositionLayout).visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    // Layered thumb: translucent outer circle, filled circle, inner circle and tinted arrows on top
    private fun createThumbDrawable(
        fillColor: Int,
        strokeColor: Int,
        arrowColor: Int
    ): Drawable {

        // The outer circle uses fillColor with the soft alpha. arrowColor only tints the
        // arrows.
        val softPaletteColor = ColorUtils.setAlphaComponent(
            fillColor,
            layout.resources.getInteger(R.integer.soft_palette_thumb_alpha)
        )

        // The !! makes a missing background_shape resource throw here.
        val shapeDrawable = ContextCompat.getDrawable(layout.context, R.drawable.background_shape)!!

        val outerCircle = DrawableBuilder().oval()
        outerCircle.properties.backgroundColor = softPaletteColor

        val innerCircle = DrawableBuilder().oval()
        innerCircle.properties.backgroundColor = fillColor

        val strokeCircle = DrawableBuilder().oval()
        strokeCircle.properties.backgroundColor = strokeColor

        val arrows = DrawableBuilder()
        val arrowsDrawable = DrawableCompat.wrap(shapeDrawable)
        DrawableCompat.setTintList(shapeDrawable, ColorStateList.valueOf(arrowColor))
        arrows.baseDrawable = arrowsDrawable

        // Sizes come from dimension resources. The outer circle is fixed to the thumb width, and
        // each later layer gets its own padding value.
        val thumb = LayerDrawableBuilder()
            .mergeWithNested(
                outerCircle
                    .withFixedSize(layout.resources.getDimensionPixelSize(R.dimen.default_srl_thumb_width))
                    .build()
            )
            .mergeWithNested(innerCircle.build())
            .withPadding(layout.resources.getDimensionPixelSize(R.dimen.default_srl_thumb_inset))
            .mergeWithNested(strokeCircle.build())
            .withPadding(layout.resources.getDimensionPixelSize(R.dimen.default_srl_inset))
            .mergeWithNested(arrows.build())
            .withPadding(layout.resources.getDimensionPixelSize(R.dimen.default_srl_thumb_height))
            .build()

        return thumb
    }

    /**
     * Applies one colour to every state of the track. Callers pass colours that already carry the
     * soft alpha.
     */
    private fun tintProgress(color: Int) {
        DrawableCompat.setTintList(DrawableCompat.wrap(seekBar.progressDrawable), ColorStateList.valueOf(color))
    }

    /**
     * Each call also puts the thumb back at the middle of the bar.
     */
    private fun applyThumb(thumb: Drawable) {
        seekBar.setThumb(thumb)
        seekBar.setThumbOffset(0)
        // Going to 0 first makes the next value differ from the current one. SeekBar skips an
        // assignment equal to its current progress, so this order makes sure onProgressChanged
        // runs and restyles the labels with fromUser false.
        seekBar.progress = 0
        seekBar.progress = seekBar.max / 2
    }

    /**
     * true always applies the error thumb and tint. false acts only if the error look is showing,
     * and then restores the main look; otherwise it returns without changing anything.
     */
    fun setSelectedState(isError: Boolean) {
        val color: Int
        if (isError) {

            // Set before applyThumb, so the restyle that applyThumb triggers already draws every
            // label in grey.
            selected = true
            applyThumb(errorThumb)
            color = design.errorColorPrimary.intValue
        } else {
            if (!selected) return

            // Cleared before applyThumb, so the restyle that follows can use highlight colours
            // again if tracking is true.
            selected = false
            applyThumb(mainThumb)
            color = design.mainColor.intValue
        }
        tintProgress(
            ColorUtils.setAlphaComponent(
                color,
                layout.resources.getInteger(R.integer.soft_palette_thumb_alpha)
            )
        )
    }

    private inner class SeekListener : SeekBar.OnSeekBarChangeListener {

        /**
         * The pixel offset divided by the system density gives dp. This is the base label size,
         * since every size below is set in COMPLEX_UNIT_DIP.
         */
        private val offsetDp = layout.resources.getDimensionPixelOffset(R.dimen.default_srl_thumb_offset) / Resources.getSystem().displayMetrics.density

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Nearest label index (tens, rounded half up) and the last digit of the progress
            val p = String.format("%03d", progress)
            // Assumes progress from 0 to 999, so that p[2] is the units digit. For example, 47
            // gives "047", 4.7 rounds to 5 for first, second is 7 and minusSecond is 3. A value of
            // 45 also rounds up to 5.
            var first = BigDecimal(p).movePointLeft(1).setScale(0, RoundingMode.HALF_UP).toInt()
            val second = Character.getNumericValue(p[2])
            // For digits 0 to 9 this equals 10 - second, the distance to the next tens mark, while
            // second is the distance from the previous one.
            val minusSecond = abs(second - 10)

            var i = 0
            for (label in scaleLabels) {
                when {
                    first == i -> {
                        // The nearest label grows by the larger distance: +7 at 47, +5 at 45 and
                        // +10 exactly on a tens mark.
                        val increment = if (second > minusSecond) second.toFloat() else minusSecond.toFloat()
                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, offsetDp + increment)
                        if (tracking && !selected) {
                            label.setTextColor(design.mainColor.intValue)
                        } else {
                            label.setTextColor(design.text03Color.intValue)
                        }
                    }
                    // The label below grows by minusSecond only when the thumb is past the middle
                    // of the interval, so 47 gives label 4 a +3. Exactly on a tens mark it goes
                    // back to base size; otherwise it keeps the size from an earlier call.
                    first - 1 == i -> {
                        if (second > minusSecond) {
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, offsetDp + minusSecond)
                        } else if (second == 0) {
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, offsetDp)
                        }
                        if (tracking && !selected) {
                            label.setTextColor(design.text02Color.intValue)
                        } else {
                            label.setTextColor(design.text03Color.intValue)
                        }
                    }
                    // The label above grows by second when the thumb is nearer the lower mark, so
                    // 42 gives label 5 a +2. Otherwise its size is left as it was.
                    first + 1 == i -> {
                        if (second < minusSecond) {
                            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, offsetDp + second)
                        }
                        if (tracking && !selected) {
                            label.setTextColor(design.text02Color.intValue)
                        } else {
                            label.setTextColor(design.text03Color.intValue)
                        }
                    }
                    else -> {
                        // Labels not next to the thumb are reset to the base size and grey.
                        label.setTextColor(design.text03Color.intValue)
                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, offsetDp)
                    }
                }
                i++
            }

            // The recentring in applyThumb and the snap in onStopTrackingTouch arrive with
            // fromUser false, so neither of them reports a value.
            if (fromUser) {
                // The reported index equals the one the snap later lands on: 47 reports 5 and is
                // snapped to 50.
                selectedValue = first
                listener.onNpsChange(first)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Since tracking is never cleared, this block runs on the first touch only. That touch
            // also recentres the thumb through applyThumb.
            if (!tracking) {
                tracking = true
                selected = false
                applyThumb(mainThumb)
                tintProgress(
                    ColorUtils.setAlphaComponent(
                        design.mainColor.intValue,
                        layout.resources.getInteger(R.integer.soft_palette_thumb_alpha)
                    )
                )
            }
        }

        // Snaps the progress to the nearest multiple of ten
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Dividing BigDecimal(47) by ten keeps scale 0, so 4.7 rounds half up to 5, then 50;
            // 45 becomes 50 and 44 becomes 40. Setting progress calls onProgressChanged with
            // fromUser false, which restyles the labels without reporting again.
            seekBar.progress = BigDecimal(seekBar.progress)
                .divide(BigDecimal.TEN, RoundingMode.HALF_UP)
                .multiply(BigDecimal.TEN)
                .toInt()
        }
    }
}
