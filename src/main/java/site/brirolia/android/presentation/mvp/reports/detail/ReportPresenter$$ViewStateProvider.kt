/*
 * Supplies Moxy with the view state for ReportPresenter by returning a new ReportView$$State on
 * each getViewState call.
 */
package site.brirolia.android.presentation.mvp.reports.detail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `ReportPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReportView$$State`()
    }
}
