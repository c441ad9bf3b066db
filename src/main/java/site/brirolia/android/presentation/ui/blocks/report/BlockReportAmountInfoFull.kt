/*
 * Fills the full amount section for a report as a completed collection, entirely in the
 * constructor. The finished label is shown, the goal container is hidden, the goal is shown as the
 * reached amount, and the donor count is written. A share button shows the lead-donated sum and
 * calls the required share listener on each tap.
 */
package site.brirolia.android.presentation.ui.blocks.report

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import site.brirolia.android.R
import site.brirolia.android.common.models.Report
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

class BlockReportAmountInfoFull(view: View,
                                report: Report,
                                private val shareClickListener: () -> Unit) : Block(view) {

    override fun getRootViewId() = R.id.project_amount_info_full

    init {
        val currency = report.currency.code

        val donate = findView<TextView>(R.id.donate)


        findView<View>(R.id.labelFinished).visible(true)
        findView<View>(R.id.containerGoal).visible(false)

        val amountCollected = findView<TextView>(R.id.amountReached)
        amountCollected.text = UtilFormatMoney.format(report.goal, currency).formattedAmountCurr


        val shareBtn = findView<RelativeLayout>(R.id.shareBtn)
        val shareBtnText = findView<TextView>(R.id.shareBtnText)
        shareBtnText.text = getString(R.string.through_you_raised) + " " + UtilFormatMoney.format(report.leadDonated, currency).formattedAmountCurr
        shareBtn.setOnClickListener {
            shareClickListener.invoke()
        }
        // The donate label still gets its text and currency symbol, but it is hidden right after,
        // so this block leaves it hidden.
        donate.text = getString(R.string.project_to_help) + " " + UtilFormatMoney.getCurrencySymbol(currency)
        donate.gone()


        findView<TextView>(R.id.donatorsCount).text = report.donorCount.toString()
    }

}
