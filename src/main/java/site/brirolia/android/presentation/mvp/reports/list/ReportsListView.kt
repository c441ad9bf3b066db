/*
 * A paginated list view of Report items whose commands, by default, keep only the latest call of
 * each kind for replay.
 */
package site.brirolia.android.presentation.mvp.reports.list

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.Report
import site.brirolia.android.presentation.mvp.common.PaginatorView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ReportsListView : PaginatorView<Report> {
    /**
     * Sharing is skipped, so it is never replayed to views that attach later.
     */
    @StateStrategyType(SkipStrategy::class)
    fun shareReport(tag: String, link: String?, text: String)
}
