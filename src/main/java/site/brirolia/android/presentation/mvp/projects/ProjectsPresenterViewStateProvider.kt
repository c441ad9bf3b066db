/*
 * Supplies this presenter's view state: each getViewState call builds a new ProjectsView$$State,
 * which buffers ProjectsView commands for current and later views.
 */
package site.brirolia.android.presentation.mvp.projects

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProjectsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProjectsView$$State`()
    }
}
