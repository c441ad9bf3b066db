/*
 * Fills the amount-preview section for a project entirely in the constructor. It sets which parts
 * are visible (finished label, goal, collected amount and donate button), formats the goal and
 * collected sums, and sets the progress bar. All of this is computed once from the Project passed
 * in, so a changed project needs a new instance. The donate click invokes the listener given to
 * the constructor each time it fires.
 */
package site.brirolia.android.presentation.ui.blocks.project

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

class BlockProjectAmountInfoPreview(view: View,
                                    project: Project,
                                    val hasHappinessButton: Boolean,
                                    private var donateClickListener: (() -> Unit)? = null) : Block(view) {
    override fun getRootViewId() = R.id.project_amount_info_preview
    val happinesCharity = 26

    init {
        val currency = project.currency

        val donate = findView<TextView>(R.id.donate)

        val progressBar = findView<ProgressBar>(R.id.totalProgress)

        findView<View>(R.id.labelFinished).visible(project.isFinished)
        findView<View>(R.id.containerGoal).visible(!project.isFinished)

        findView<View>(R.id.containerCollected).visible(true)
        donate.visible(!project.isFinished)

        // Donate is hidden here only when both this block's flag and the project's own flag are
        // true. Otherwise it keeps the visibility set from isFinished just above.
        if (hasHappinessButton && project.hasHappinessButton) donate.gone()

        val amountGoal = findView<TextView>(R.id.amountGoal)
        amountGoal.text = UtilFormatMoney.format(project.goal, currency.text).formattedAmountCurr


        // A finished project shows its goal as the collected amount. Example for an unfinished
        // project: with goal 5000 and collected 1250, goal / 100 is 50, and 1250 / 50 gives
        // progress 25.
        val amountCollected = if (!project.isFinished) project.collected else project.goal
        val progress = (amountCollected / (project.goal / 100)).toInt()
        progressBar.progress = if (project.isFinished) 100 else progress

        // A finished project always gets the accent drawable, since its progress was forced to 100
        // just above.
        if (progressBar.progress == 100) progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_gradient_accent)

        val amountCollectedView = findView<TextView>(R.id.amountReached)
        amountCollectedView.text = UtilFormatMoney.format(amountCollected, currency.text).formattedAmountCurr
        donate.text = getString(R.string.project_to_help)
        donate.setOnClickListener {
            donateClickListener?.invoke()
        }
    }

}
