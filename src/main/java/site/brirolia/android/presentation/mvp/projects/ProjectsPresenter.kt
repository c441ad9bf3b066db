/*
 * Presenter for the projects screen. It remembers the user's country when the first view attaches
 * and opens project search on request. On resume, it asks the view to rebuild its adapter if that
 * country has since changed.
 */
package site.brirolia.android.presentation.mvp.projects

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectSearchScreen

@InjectViewState
class ProjectsPresenter @Inject constructor(private val router: AndroidNavigator,
                                            private val errorHandler: ErrorHandler,
                                            private val userPreferences: UserPreferences) : BasePresenter<ProjectsView>(router) {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Captured only on first attach, so views that attach later leave the original value in
        // place for the comparison.
        countryCode = userPreferences.userCountry
    }

    /**
     * Stays empty until onFirstViewAttach runs.
     */
    var countryCode: String = ""

    fun onSearchIconClicked(type: ProjectType) {
        router.goForward(ProjectSearchScreen(null, type))
    }

    // Rebuild the list when the user's country changed since it was first loaded
    fun onResume() {
        // viewState is the view-state object rather than the view, so an initAdapter issued here
        // is also kept for a view that attaches later.
        if (countryCode != userPreferences.userCountry) {
            viewState.initAdapter()
        }
    }

}
