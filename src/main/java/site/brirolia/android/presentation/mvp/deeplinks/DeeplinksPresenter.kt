/*
 * Resolves an opened deep link into a screen. loadProject asks the projects repository what the
 * link points to, then replaces the current screen with the matching project, report or charity
 * screen, or with the main screen for any other result. A failure is passed to the error handler
 * and also falls back to the main screen.
 */
package site.brirolia.android.presentation.mvp.deeplinks

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.Report
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportScreen

@InjectViewState
class DeeplinksPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val projectsRepository: ProjectsRepository
) : BasePresenter<DeeplinksView>(router) {

    /**
     * Runs in the presenter's coroutine scope and returns its Job; installed is handed to the
     * repository unchanged, null included.
     */
    fun loadProject(deeplink: String, installed: Boolean?): Job = launch {
        try {
            when (val source = projectsRepository.linkOpened(deeplink, installed)) {
                is Project -> router.replace(ProjectScreen(source))
                is Report -> router.replace(ReportScreen(source))
                is Charity -> router.replace(CharityScreen(source))
                else -> router.replace(MainScreen())
            }
        } catch (exception: Exception) {
            errorHandler.proceed(exception, viewState::showMessage)
            // After the error is shown, the user is moved on to the main screen rather than left
            // on this one.
            router.replace(MainScreen())
        }
    }
}
