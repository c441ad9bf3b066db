/*
 * Presenter for the happiness screen that, once a sum is produced, moves on to payment for the
 * injected project.
 */
package site.brirolia.android.presentation.mvp.happiness

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.common.models.Project
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentScreen

@InjectViewState
class HappinessPresenter @Inject constructor(
    @Named("project")
    private val project: Project,
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val projectsRepository: ProjectsRepository
) : BasePresenter<HappinessView>(router) {

    /**
     * Runs in a coroutine launched from the presenter. Replace swaps this screen for
     * PaymentScreen, so going back skips it. The sum string is passed on unchanged.
     */
    fun sumGenerated(sum: String): Job = launch {
        router.replace(PaymentScreen(project, sum))
    }
}
