/*
 * Supplies a new ProjectsListView$$State instance as the view state that the Moxy MVP library uses
 * for ProjectsListPresenter.
 */
package site.brirolia.android.presentation.mvp.projects

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * @label
 * ProjectsListPresenterViewStateProvider
 *
 * @package
 * site.brirolia.android.presentation.mvp.projects
 */
class `ProjectsListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ProjectsListView$$State`()
}
