/*
 * Returns a new CharitiesListView$$State on every getViewState call.
 */
package site.brirolia.android.presentation.mvp.charity.list

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CharitiesListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CharitiesListView$$State`()
    }
}
