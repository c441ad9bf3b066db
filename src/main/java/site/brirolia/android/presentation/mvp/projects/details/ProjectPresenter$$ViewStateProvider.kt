/*
 * Supplies the presenter's view state, a fresh `ProjectView$$State`, which stores and replays view
 * commands for attached views.
 */
package site.brirolia.android.presentation.mvp.projects.details

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProjectPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProjectView$$State`()
    }
}
