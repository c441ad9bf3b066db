package site.brirolia.android.presentation.mvp.main

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.R
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.ExtraHelpScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProfileTabScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectsFeedScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportsTabScreen

/**
 * Switches the main screen between its four tabs and opens a linked project or report over it.
 */
@InjectViewState
class MainPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val projectsRepository: ProjectsRepository,
    private val userPreferences: UserPreferences
) : BasePresenter<MainView>(router) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The projects feed is the first tab shown.
        router.switchTo(ProjectsFeedScreen())
    }

    fun onTabSelected(itemId: Int) {
        when (itemId) {
            R.id.tab_projects -> router.switchTo(ProjectsFeedScreen())
            R.id.tab_reports -> router.switchTo(ReportsTabScreen())
            R.id.tab_extra_help -> router.switchTo(ExtraHelpScreen())
            R.id.tab_profile -> router.switchTo(ProfileTabScreen())
        }
    }

    /**
     * Same choice as on the splash: only the type "report" opens a report. If loading fails the
     * main screen stays as it is.
     */
    fun showProject(id: Int, type: String?) {
        launch {
            try {
                if (type == "report") {
                    router.goForward(ReportScreen(projectsRepository.getReport(id)))
                } else {
                    router.goForward(ProjectScreen(projectsRepository.getProjectById(id)))
                }
            } catch (e: Exception) {
            }
        }
    }
}
