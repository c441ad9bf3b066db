/*
 * Fills one contact row from a prebuilt view: the title, text and icon resource are bound once at
 * construction, and a tap runs the callback most recently stored by setClick.
 */
package site.brirolia.android.presentation.ui.blocks.feedback

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block

class BlockFeedbackContact(
    screenView: View,
    icon: Int,
    title: String,
    text: String
) : Block(screenView) {

    private var clickListener: () -> Unit = { }

    init {
        (findView(R.id.contactTitle) as TextView).text = title
        (findView(R.id.contactText) as TextView).text = text
        (findView(R.id.contactIcon) as ImageView).setImageResource(icon)
        // The lambda reads the field on every tap, so setClick still takes effect after
        // construction; until it is called, the empty default makes taps do nothing.
        view.setOnClickListener { clickListener() }
    }

    override fun getRootViewId(): Int {
        return R.id.feedback_contact
    }

    fun setClick(clickListener: () -> Unit): BlockFeedbackContact {
        this.clickListener = clickListener
        return this
    }
}
