/*
 * Writes a report's lead donor count and donor count, as plain decimal strings, into the same info
 * section ids that BlockProjectInfo uses. This happens once, during construction.
 */
package site.brirolia.android.presentation.ui.blocks.report

import android.view.View
import android.widget.TextView

import site.brirolia.android.R
import site.brirolia.android.common.models.Report
import site.brirolia.android.presentation.ui.blocks.Block

class BlockReportInfo(screenView: View,
                      report: Report,
                      shareClickListener: (() -> Unit)?
) : Block(screenView) {
    override fun getRootViewId() = R.id.project_info

    init {
        findView<TextView>(R.id.leadDonorsCount).text = report.leadDonorCount.toString()
        findView<TextView>(R.id.donatorsCount).text = report.donorCount.toString()
    }

}
