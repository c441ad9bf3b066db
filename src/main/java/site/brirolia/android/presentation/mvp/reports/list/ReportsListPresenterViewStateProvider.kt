/*
 * Gives ReportsListPresenter its view state by returning a new ReportsListView$$State instance on
 * each call.
 */
package site.brirolia.android.presentation.mvp.reports.list

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ReportsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ReportsListView$$State`()

}
