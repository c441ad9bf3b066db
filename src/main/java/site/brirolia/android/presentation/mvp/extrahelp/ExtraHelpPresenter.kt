/*
 * Drives the extra help screen. When the first view attaches, the presenter loads the meal set
 * from the projects repository and shows it, with the common progress indicator shown during the
 * load. Project and donate taps navigate forward to the project or payment screen. getLink fetches
 * a share link for a project.
 */
package site.brirolia.android.presentation.mvp.extrahelp

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.Project
import site.brirolia.android.data.payments.PaymentsRepository
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen

@InjectViewState
class ExtraHelpPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val projectsRepository: ProjectsRepository,
    private val paymentsRepository: PaymentsRepository
) : BasePresenter<ExtraHelpView>(router) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadMealSet()
    }

    /**
     * Progress is turned on before the request and turned off in finally, so it is hidden whether
     * loading succeeds or fails.
     */
    fun loadMealSet(): Job = launch {
        viewState.showCommonProgress(true)

        try {
            projectsRepository.getMealSet().run {
                viewState.showData(this)
            }
        } catch (exception: Exception) {
            // Load errors are shown; the progress is hidden below
            errorHandler.proceed(exception, viewState::showMessage)
        } finally {
            viewState.showCommonProgress(false)
        }
    }


    fun onProjectDonateClick(project: Project) {
        router.goForward(PaymentScreen(project = project))
    }

    fun onProjectClick(project: Project) {
        router.goForward(ProjectScreen(project = project))
    }

    fun getLink(id: Int, tag: String): Job = launch {
        viewState.showCommonProgress(true)
        try {
            projectsRepository.getLinkForProject(id, tag).run {
                // The share uses the tag passed in together with the url of the fetched link.
                viewState.shareProject(tag, this.url)
            }
        } catch (exception: Exception) {
            // On any failure the share still goes ahead with a null url, so the view must handle a
            // missing link; no error message is shown.
            viewState.shareProject(tag, null)
        } finally {
            viewState.showCommonProgress(false)
        }
    }
}
