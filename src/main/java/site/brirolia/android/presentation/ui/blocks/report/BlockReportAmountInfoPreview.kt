/*
 * Fills the amount-preview section for a report, always as finished. The label and collected
 * container are shown, the goal container and donate button are hidden, and the report's goal,
 * formatted with its currency code, is shown as the reached amount. It uses the same root id as
 * BlockProjectAmountInfoPreview.
 */
package site.brirolia.android.presentation.ui.blocks.report

import android.view.View
import android.widget.TextView

import site.brirolia.android.R
import site.brirolia.android.common.models.Report
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

class BlockReportAmountInfoPreview(view: View,
                                   report: Report) : Block(view) {
    override fun getRootViewId() = R.id.project_amount_info_preview


    init {
        val currency = report.currency.code

        val donate = findView<TextView>(R.id.donate)


        findView<View>(R.id.labelFinished).visible(true)
        findView<View>(R.id.containerGoal).visible(false)

        findView<View>(R.id.containerCollected).visible(true)
        donate.visible(false)

        val amountCollected = findView<TextView>(R.id.amountReached)
        amountCollected.text = UtilFormatMoney.format(report.goal, currency).formattedAmountCurr

        donate.gone()
    }

}
