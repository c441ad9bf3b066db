/*
 * Fills the full amount panel for a project: goal, collected amount, donor count and a share label
 * with the leadDonated amount. It also switches the layout between an active and a finished state.
 * Both callbacks are required and are bound once at construction.
 */
package site.brirolia.android.presentation.ui.blocks.project

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

class BlockProjectAmountInfoFull(
    view: View,
    project: Project,
    private val donateClickListener: () -> Unit,
    private val shareClickListener: () -> Unit
) : Block(view) {

    init {
        // A project without a finish date is still collecting donations
        val active = project.finishedDate == null
        val donateBtn = findView(R.id.donate) as TextView
        // Finished projects show the finished label and bottom separator and hide the goal
        // container and donate button; active projects get the reverse.
        findView<View>(R.id.labelFinished).visible(!active)
        findView<View>(R.id.containerGoal).visible(active)
        donateBtn.visible(active)
        findView<View>(R.id.separatorBottom).visible(!active)
        (findView(R.id.amountGoal) as TextView).text =
            UtilFormatMoney.format(project.goal, project.currency.text).formattedAmountCurr
        (findView(R.id.amountReached) as TextView).text =
            UtilFormatMoney.format(project.collected, project.currency.text).formattedAmountCurr
        // Unlike the project card, this share label always shows the leadDonated amount, even when
        // it is zero.
        val shareBtn = findView(R.id.shareBtn) as RelativeLayout
        (findView(R.id.shareBtnText) as TextView).text =
            getString(R.string.through_you_raised) + " " + UtilFormatMoney.format(
                project.leadDonated,
                project.currency.text
            ).formattedAmountCurr
        shareBtn.setOnClickListener { shareClickListener.invoke() }
        donateBtn.text = getString(R.string.project_to_help) + " " + project.currency.text
        donateBtn.setOnClickListener { donateClickListener.invoke() }
        (findView(R.id.donatorsCount) as TextView).text = project.donorCount.toString()
    }

    override fun getRootViewId(): Int {
        return R.id.project_amount_info_full
    }
}
