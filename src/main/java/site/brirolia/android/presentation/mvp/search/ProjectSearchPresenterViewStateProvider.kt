/*
 * Supplies the Moxy view state for ProjectSearchPresenter and returns a new
 * ProjectsSearchView$$State instance on every getViewState call.
 */
package site.brirolia.android.presentation.mvp.search

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProjectSearchPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProjectsSearchView$$State`()
    }
}
