/*
 * Binds one smile option in a radio-style group. Its first icon is dimmed while the option is
 * unchecked, and unchecking tells the group listener. A second icon is tinted with the error
 * colour and kept hidden.
 */
package app.survey

import android.content.res.ColorStateList
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat

import ru.serebryakovas.exradiolayout.widget.RadioFrameLayout
import ru.uxfeedback.sdk.api.network.entities.Design
import ru.uxfeedback.sdk.api.network.entities.Smile

internal class SmileRatingItem(
    private val layout: RadioFrameLayout,
    val smile: Smile,
    val design: Design,
    private val listener: GroupChangeListener
) {

    /**
     * The layout must hold two AppCompatImageView children at indexes 0 and 1, or these casts
     * throw.
     */
    private val firstIcon = layout.getChildAt(0) as AppCompatImageView
    private val secondIcon = layout.getChildAt(1) as AppCompatImageView

    init {
        layout.setOnCheckedChangeListener(object : RadioChoiceGroup.CheckedChangeListener{
            override fun onCheckedChanged(radioGroup: RadioChoiceGroup?, checked: Boolean) {
                // Alpha changes on every check change, but the listener is told only when the
                // option becomes unchecked.
                updateIconAlpha(checked)
                if (!checked) listener.onGroupChange()
            }
        })

        // Tinted and then hidden. Nothing in this class shows the icon again.
        ImageViewCompat.setImageTintList(secondIcon, ColorStateList.valueOf(design.errorColorSecondary.intValue))
        hideSecondIcon()
    }

    private fun updateIconAlpha(checked: Boolean) {
        // The icon keeps its layout alpha until the first check change.
        firstIcon.alpha = if (checked) 1f else 0.5f
    }

    private fun hideSecondIcon() {
        secondIcon.visibility = View.GONE
    }

}
