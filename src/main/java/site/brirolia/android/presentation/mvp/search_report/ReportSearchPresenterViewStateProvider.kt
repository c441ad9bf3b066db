/*
 * Supplies the presenter's view state, building a new ReportsSearchView$$State each time one is
 * requested.
 */
package site.brirolia.android.presentation.mvp.search_report

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ReportSearchPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReportsSearchView$$State`()
    }


}
