/*
 * Shows a project's title and wires two click targets: the donate label and the whole root view.
 * The listeners are stored by chained setters and are read only when a click happens, so they can
 * be set before or after build. build must still be called to fill the text and attach the
 * handlers.
 */
package site.brirolia.android.presentation.ui.blocks.project

import android.view.View
import android.widget.TextView

import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.ui.blocks.Block

class BlockBriroliaProject(screenView: View,
                        val project: Project
) : Block(screenView) {
    override fun getRootViewId() = R.id.project

    private var clickListener: (() -> Unit)? = null
    private var shareClickListener: (() -> Unit)? = null
    private var donateClickListener: (() -> Unit)? = null


    /**
     * A listener that was never set leaves its click doing nothing, because each handler invokes
     * the field through a null-safe call.
     */
    fun build() {
        val donate = findView<TextView>(R.id.donate)

        findView<TextView>(R.id.text).text = project.title
        
        donate.text = getString(R.string.brirolia_help_rec_text)
        donate.setOnClickListener {
            donateClickListener?.invoke()
        }

        view.setOnClickListener { clickListener?.invoke() }

    }


    fun setDonateClickListener(donateClickListener: () -> Unit): BlockBriroliaProject {

        this.donateClickListener = donateClickListener
        return this
    }

    fun setClickListener(clickListener: () -> Unit): BlockBriroliaProject {

        this.clickListener = clickListener
        return this
    }

    fun setShareClickListener(clickListener: () -> Unit): BlockBriroliaProject {

        this.shareClickListener = clickListener
        return this
    }
}
