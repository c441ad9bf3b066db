package site.brirolia.android.presentation.mvp.reports.detail

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.common.models.Report
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * Each command keeps only its latest call for replay, except shareReport and showMessage from
 * BaseView.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ReportView : BaseView {

    fun showReport(report: Report)

    fun toggleLoading(show: Boolean)

    /**
     * A null link means the share link could not be fetched. Applied once, so a recreated view
     * does not share again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareReport(tag: String, link: String?, text: String)

    fun showCommonProgress(show: Boolean)
}
