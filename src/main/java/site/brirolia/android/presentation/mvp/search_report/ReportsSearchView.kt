package site.brirolia.android.presentation.mvp.search_report

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.common.models.Report
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * Each method keeps only its latest call in the replay queue, so a reattached view gets the last
 * value of each. shareProject is applied once and not replayed.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ReportsSearchView : BaseView {
    fun showQueryText(text: String)
    fun showSearchHistory(historyItems: List<String>)
    /**
     * A null text, the default, is passed through and queued as is.
     */
    fun updateSearchHistory(show: Boolean, text: String? = null)
    fun showReports(reports: List<Report>)
    fun hideReportsList()
    fun showEmptyProgress(show: Boolean)
    fun showPageProgress(show: Boolean)
    fun showRefreshProgress(show: Boolean)
    fun showEmptyView(query: String, show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareProject(tag: String, link: String?, text: String)
}
