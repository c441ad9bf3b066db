package site.brirolia.android.presentation.mvp.reports.detail

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.common.models.Report
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * Each command keeps only its latest call for replay, except showMessage from BaseView.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ReportView : BaseView {

    fun showReport(report: Report)

    fun toggleLoading(show: Boolean)

    /**
     * A null link means the share link could not be fetched.
     */
    fun shareReport(tag: String, link: String?, text: String)

    fun showCommonProgress(show: Boolean)
}
