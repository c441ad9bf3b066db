/*
 * Supplies Moxy with the view state for ReportsPresenter by returning a new ReportsView$$State on
 * each getViewState call.
 */
package site.brirolia.android.presentation.mvp.reports

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `ReportsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReportsView$$State`()
    }
}
