/*
 * Builds a list of contact rows by inflating one layout per addContact call and appending it to
 * this block's view, with calls chained through the returned instance.
 */
package site.brirolia.android.presentation.ui.blocks.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block

class BlockFeedbackContactList(view: View) : Block(view) {

    override fun getRootViewId(): Int {
        return 0
    }

    fun addContact(
        icon: Int,
        titleResId: Int,
        textResId: Int,
        clickListener: (String) -> Unit
    ): BlockFeedbackContactList {
        // The text is resolved once, so the same string is both shown and handed to clickListener
        // when the row is tapped.
        val text = getString(textResId)
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // the row is added explicitly below, which needs view to be a LinearLayout.
        val contactView = LayoutInflater.from(context)
            .inflate(R.layout.block_feedback_contact, view as ViewGroup, false)
        val contact = BlockFeedbackContact(contactView, icon, getString(titleResId), text)
            .setClick { clickListener.invoke(text) }
        (view as LinearLayout).addView(contact.screenView)
        return this
    }
}
