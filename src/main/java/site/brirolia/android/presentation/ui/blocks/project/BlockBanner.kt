/*
 * Renders a project banner with a title, body text and a donate label whose wording depends on
 * whether the project takes recurring payments. The setters store callbacks and return the block
 * for chaining, and build() binds the text and wires the click handlers.
 */
package site.brirolia.android.presentation.ui.blocks.project

import android.view.View
import android.widget.TextView

import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.ui.blocks.Block

class BlockBanner(
    screenView: View,
    val project: Project
) : Block(screenView) {

    private var clickListener: (() -> Unit)? = null
    private var shareClickListener: (() -> Unit)? = null
    private var donateClickListener: (() -> Unit)? = null

    fun build() {
        val donateView = findView(R.id.donate) as TextView
        // Recurring projects put the charity name into a formatted string, which needs
        // project.charity to be non-null; otherwise the label is the generic help text, a space,
        // then the project title.
        if (project.forRecurringPayments) {
            donateView.text =
                getString(R.string.project_help_rec_text, project.charity!!.name)
        } else {
            donateView.text = getString(R.string.project_to_help) + " " + project.title
        }
        (findView(R.id.title) as TextView).text = project.title
        (findView(R.id.description) as TextView).text = project.body
        // Both handlers read their fields at tap time, so listeners set after build() still take
        // effect.
        donateView.setOnClickListener { donateClickListener?.invoke() }
        view.setOnClickListener { clickListener?.invoke() }
    }

    override fun getRootViewId(): Int {
        return R.id.project
    }

    fun setDonateClickListener(donateClickListener: () -> Unit): BlockBanner {
        this.donateClickListener = donateClickListener
        return this
    }

    fun setClickListener(clickListener: () -> Unit): BlockBanner {
        this.clickListener = clickListener
        return this
    }

    fun setShareClickListener(clickListener: () -> Unit): BlockBanner {
        this.shareClickListener = clickListener
        return this
    }

}
