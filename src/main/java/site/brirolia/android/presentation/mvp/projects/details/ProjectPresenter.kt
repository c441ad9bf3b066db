/*
 * Drives the project details screen. On first attach it settles the project id, logs a view event,
 * starts listening for payment notifications and either shows the passed-in project or fetches it
 * by id. Each fetch runs in a coroutine started with launch. A successful fetch updates currentId,
 * and the loading indicator is switched off in finally whatever the outcome. Sharing fetches a
 * link and still shares with a null link on failure; navigation goes through the router.
 */
package site.brirolia.android.presentation.mvp.projects.details

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.data.global.analytics.AnalyticsRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.payments.PaymentsRepository
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CommentsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectSearchScreen

@InjectViewState
class ProjectPresenter @Inject constructor(
    @param:Named("id") private val projectId: String?,
    @param:Named("project") private val project: Project?,
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val projectsRepository: ProjectsRepository,
    private val paymentsRepository: PaymentsRepository,
    private val userPreferences: UserPreferences,
    private val analyticsRepository: AnalyticsRepository
) : BasePresenter<ProjectView>(router) {

    /**
     * Id of the project on screen. It stays -1 until onFirstViewAttach and is compared against
     * payment notifications and reused by updateAmount.
     */
    private var currentId: Int = -1

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A passed project takes priority over the string id. For example, project null and
        // projectId "42" give 42. Both null makes projectId!! throw, and a non-numeric id makes
        // toInt throw.
        currentId = project?.id ?: projectId!!.toInt()

        // When only an id was given, project is null, so the category is always ACTIVE here.
        val categoryName =
            if (project?.finishedDate != null) ProjectType.COMPLETED.name else ProjectType.ACTIVE.name

        // When opened by id only, the name, affiliation and location fields are logged as null.
        analyticsRepository.logEvent("view_item", Bundle().apply {
            putInt("item_id", currentId)
            putString("item_name", project?.title)
            putString("affiliation", project?.charity?.name)
            putString("item_category", categoryName)
            putString("location_id", project?.charity?.region)
        })

        // Reload the shown project whenever a payment for it is reported
        launch(Dispatchers.Main) {
            // The comparison uses currentId as it is when the event arrives, so notifications for
            // other projects are ignored.
            paymentsRepository.subscribeById().collect {
                if (currentId == it) loadProject(it)
            }
        }

        // With a passed project, loading is turned on and immediately off. Otherwise loadProject's
        // finally turns it off.
        viewState.toggleLoading(true)
        if (project != null) {
            viewState.toggleLoading(false)
            viewState.showProject(project)
        } else loadProject(currentId)
    }

    /**
     * On any failure the error message is shown and the screen is closed. Loading is hidden in
     * finally, also for reloads triggered by payments.
     */
    private fun loadProject(id: Int) = launch {
        try {
            val data = projectsRepository.getProjectById(id)
            // currentId takes the id the server returned, not the requested one.
            currentId = data.id
            viewState.showProject(data)
        } catch (e: Exception) {
            errorHandler.proceed(e) { viewState.showMessage(it) }
            router.goBack()
        } finally {
            viewState.toggleLoading(false)
        }
    }

    /**
     * Both getters read the preferences again on each access.
     */
    val hasHappinessButton get() = userPreferences.happinessButtonIsEnabled()
    val avatar get() = userPreferences.getAvatar()

    /**
     * Global progress covers the request. A failed link lookup does not close the screen;
     * shareProject is called with a null link instead.
     */
    fun getLink(id: Int, tag: String, text: String) = launch {
        viewState.showGlobalProgress(true)
        try {
            val linkData = projectsRepository.getLinkForProject(id, tag)
            viewState.shareProject(tag, linkData.url, text)
        } catch (e: Exception) {
            viewState.shareProject(tag, null, text)
        } finally {
            viewState.showGlobalProgress(false)
        }
    }

    /**
     * Refetches whatever project currentId points to; before first attach that is -1.
     */
    fun updateAmount() {
        loadProject(currentId)
    }

    fun onClickCharity(charity: Charity) = router.goForward(CharityScreen(charity))

    /**
     * The category comes from the constructor project, not from loaded data, so a screen opened by
     * id always searches ACTIVE.
     */
    fun onFundClick(fundName: String) = router.goForward(ProjectSearchScreen(fundName,
        if (project?.finishedDate == null) ProjectType.ACTIVE else ProjectType.COMPLETED))

    /**
     * This parameter shadows the constructor's project property.
     */
    fun onCommentClick(project: Project) {
        router.goForward(CommentsScreen(project))
    }
}
