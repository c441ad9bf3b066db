/*
 * Runs a project search screen. It holds the current query and project type and passes them to a
 * Paginator, which loads matching projects from ProjectsRepository ten per page. It relays
 * loading, empty, error and data states to the view. Each search stores a non-empty query in a
 * persisted history, with the newest entry last, and restarts paging from the first page. Click
 * handlers push screens onto the navigator, and the happiness donate path also logs a checkout
 * event to Firebase Analytics.
 */
package site.brirolia.android.presentation.mvp.search

import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.Paginator
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CommentsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.HappinessScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen

@InjectViewState
class ProjectSearchPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val appPreferences: AppPreferences,
    private val errorHandler: ErrorHandler,
    private val projectsRepository: ProjectsRepository,
    private val sessionInteractor: SessionInteractor,
    private val context: Context,
    private val userPreferences: UserPreferences
) : BasePresenter<ProjectsSearchView>(router) {

    val DEFAULT_QUERY = ""
    val DEFAULT_TYPE = ProjectType.ACTIVE

    companion object {
        /**
         * Page size sent with every search request, so a search asks the repository for ten
         * projects per page.
         */
        const val PAGE_SIZE = 10
    }

    /**
     * The loader lambda reads query and projectType when each page is requested, not when it is
     * built. Changing those fields therefore affects the next refresh or page load.
     */
    private val paginator = Paginator<Project>(
            this,
            { page: Int -> projectsRepository.search(query, page, PAGE_SIZE, projectType) },
            object : Paginator.ViewController<Project> {
                override fun showEmptyProgress(show: Boolean) {
                    viewState.showEmptyProgress(show)
                }

                // Reports only when an error is present. The show flag is ignored, so nothing is
                // hidden when it is false.
                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    error?.let {
                        errorHandler.proceed(it, viewState::showMessage)
                    }
                }

                override fun showEmptyView(show: Boolean) {
                    // Passes the current query along, so the empty view can refer to the search
                    // that returned nothing.
                    viewState.showEmptyView(query, show)
                }

                override fun showData(data: List<Project>) {
                    viewState.showProjects(data)
                }

                override fun hideList() {
                    viewState.hideProjectsList()
                }

                override fun showRefreshProgress(show: Boolean) {
                    viewState.showRefreshProgress(show)
                }

                override fun showPageProgress(show: Boolean) {
                    viewState.showPageProgress(show)
                }

                override fun showErrorMessage(error: Throwable) {
                    errorHandler.proceed(error, viewState::showMessage)
                }

                // Falls back to a temporary account and sends the user to sign-in
                override fun onAuthError() {
                    // Runs on the main dispatcher, and the navigation reset happens only after
                    // createTempAccount returns inside this coroutine.
                    launch(Dispatchers.Main) {
                        sessionInteractor.createTempAccount()
                        router.reset(SigninScreen(true))
                    }
                }
            }
    )

    /**
     * Both fields are public and mutable. The view may set projectType before calling search so
     * that the next refresh filters by it.
     */
    var query: String = DEFAULT_QUERY
    var projectType = DEFAULT_TYPE

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Shows a stored history when one exists. Otherwise it calls updateSearchHistory with
        // false.
        val history = appPreferences.searchHistory
        if (history.isNotEmpty()) {
            viewState.showSearchHistory(history)
        } else {
            viewState.updateSearchHistory(false)
        }
    }

    fun loadNextProjectsPage() {
        paginator.loadNewPage()
    }

    fun search(query: String) {
        // An empty query is not added to history, but it is still assigned and searched.
        if (query.isNotEmpty())
            addQueryToHistory(query)

        // Must be assigned before refresh, because the paginator's loader reads this field when it
        // fetches.
        this.query = query
        paginator.refresh()
    }

    fun onSearchHistoryItemSelected(query: String) {
        // Only updates the view with the selected query and does not start a search.
        viewState.updateSearchHistory(false, query)
    }

    fun onClearHistoryClicked() {
        // Persists an empty list and shows it, so the cleared state survives a restart.
        appPreferences.searchHistory = listOf()
        viewState.showSearchHistory(listOf())
    }

    fun onHappinessDonateClick(project: Project) {
        // Navigation happens first, then the event is logged. A missing currency, charity or
        // region is stored as a null string value in the bundle.
        router.goForward(HappinessScreen(project))
        val bundle = Bundle()
        bundle.putString("user_id", userPreferences.userId.toString())
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, project.id)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, userPreferences.userCurrency?.code)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, project.title)
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, project.charity?.name)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, projectType.name)
        bundle.putString(FirebaseAnalytics.Param.LOCATION_ID, project.charity?.region)
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    fun onProjectDonateClick(project: Project) {
        router.goForward(PaymentScreen(project))
    }

    fun onRecurringDonateClick(project: Project) {
        // Expects the project to have a charity, because the non-null assertion throws otherwise.
        router.goForward(RecurringPaymentScreen(project.charity!!))
    }

    fun onProjectMediaClick(project: Project, media: List<Media>, pos: Int) {
        onProjectClick(project)
    }

    fun onProjectClick(project: Project) {
        router.goForward(ProjectScreen(project))
    }

    fun onCommentClick(project: Project) {
        router.goForward(CommentsScreen(project))
    }

    fun onReplyClick(comment: Comment, project: Project) {
        // Opens the comments screen for the project with the chosen comment passed along.
        router.goForward(CommentsScreen(project, comment))
    }

    private fun addQueryToHistory(query: String) {
        // Moves a repeated query to the end instead of duplicating it. For example, history [a, b,
        // c] with query b becomes [a, c] after removal and then [a, c, b]. The list has no size
        // limit.
        var history = appPreferences.searchHistory.toMutableList()
        val queryIndex = history.indexOf(query)
        if (queryIndex != -1) {
            history.removeAt(queryIndex)
        }
        history.add(query)
        appPreferences.searchHistory = history
    }

    fun onClickCharity(charity: Charity) {
        router.goForward(CharityScreen(charity))
    }

    /**
     * Runs in a coroutine and returns its Job. Any exception from the link request still triggers
     * a share, with a null URL, so the share action always reaches the view.
     */
    fun getLink(id: Int, tag: String, text: String) = launch {
        try {
            val response = projectsRepository.getLinkForProject(id, tag)
            viewState.shareProject(tag, response.url, text)
        } catch (e: Exception) {
            viewState.shareProject(tag, null, text)
        }
    }

    /**
     * Read from preferences on each call, so the result reflects the current setting.
     */
    fun getHasHappinessButton(): Boolean = userPreferences.happinessButtonIsEnabled()
    fun getAvatar(): String? = userPreferences.getAvatar()
}
