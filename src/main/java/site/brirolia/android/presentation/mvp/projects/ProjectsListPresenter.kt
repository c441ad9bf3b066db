/*
 * Presents a paged list of projects filtered by a project type and, optionally, by one charity,
 * and turns user actions on list items into navigation and analytics events. A Paginator fetches
 * pages from the projects repository and reports loading, empty, error and data states through a
 * view controller that forwards them to the view state. On first attach the presenter starts
 * listening for project ids from the payments repository, resolves the charity id and then
 * triggers the first refresh. Later loads come from onLoadMore and onRefresh. Click handlers push
 * screens on the router, and several also log a Firebase event built from the project's id, title,
 * charity and the list's type.
 */
package site.brirolia.android.presentation.mvp.projects

import android.content.Context
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.data.global.analytics.AnalyticsRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.payments.PaymentsRepository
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

/**
 * @label
 * Presenter
 *
 * @package
 * site.brirolia.android.presentation.mvp.projects
 */
@InjectViewState
class ProjectsListPresenter @Inject constructor(
                                                private val projectType: ProjectType,
                                                private val providedCharityId: String,
                                                private val router: AndroidNavigator,
                                                private val errorHandler: ErrorHandler,
                                                private val projectsRepository: ProjectsRepository,
                                                private val paymentsRepository: PaymentsRepository,
                                                private val sessionInteractor: SessionInteractor,
                                                private val context: Context,
                                                private val userPreferences: UserPreferences,
                                                private val analyticsRepository: AnalyticsRepository
) : BasePresenter<ProjectsListView>(router) {


    companion object {
        /**
         * Number of projects requested per page; the paginator supplies the page number.
         */
        const val PAGE_SIZE = 10
    }

    /**
     * Stays null when no charity id was provided, so requests are not limited to one charity; it
     * is set only in onFirstViewAttach.
     */
    private var charityId: Int? = null

    private fun loadProjects() {
        paginator.refresh()
    }

    /**
     * The page lambda reads charityId each time it runs, so the value assigned in
     * onFirstViewAttach before the first refresh is the one sent with every request.
     */
    private val paginator = Paginator<Project>(
        this,
        { pageNumber ->
            projectsRepository.getProjects(
                charityId,
                projectType,
                pageNumber,
                PAGE_SIZE
            )
        },
        object : Paginator.ViewController<Project> {
            override fun showEmptyProgress(show: Boolean) {
                viewState.showEmptyProgress(show)
            }

            // When an error is present, it is routed through the error handler as a message
            // instead of the empty-error view; the empty-error view itself is only toggled when no
            // error is given.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                if (error != null) {
                    errorHandler.proceed(error) {
                        viewState.showMessage(it)
                    }
                } else {
                    viewState.showEmptyError(show, null)
                }
            }

            // A NoNetworkException gets the dedicated network-error view, and every other error
            // becomes a handled text message.
            override fun showErrorMessage(error: Throwable) {
                if (error is NoNetworkException) {
                    viewState.showNetworkError()
                } else {
                    errorHandler.proceed(error) {
                        viewState.showMessage(it)
                    }
                }
            }

            override fun showEmptyView(show: Boolean) {
                viewState.showEmptyView(show)
            }

            override fun showData(data: List<Project>) {
                viewState.showItems(data)
            }

            override fun hideList() {
                viewState.hideList()
            }

            override fun showRefreshProgress(show: Boolean) {
                viewState.showRefreshProgress(show)
            }

            override fun showPageProgress(show: Boolean) {
                viewState.showPageProgress(show)
            }

            // For ACTIVE lists a temporary account is created first, and only after that
            // suspending call returns is navigation reset to the sign-in screen.
            override fun onAuthError() {
                launch(Dispatchers.Main) {
                    if (projectType == ProjectType.ACTIVE) {
                        sessionInteractor.createTempAccount()
                    }
                    router.reset(SigninScreen(true))
                }
            }
        }
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Each id emitted by the payments flow triggers a fetch of that single project and an
        // in-place update. Because the try sits inside collect, one failed fetch shows a message
        // but keeps the subscription alive for later ids.
        launch(Dispatchers.Main) {
            paymentsRepository.subscribeById().collect {
                try {
                    viewState.updateProject(projectsRepository.getProjectById(it))
                } catch (e: Exception) {
                    errorHandler.proceed(e) {
                        viewState.showMessage(it)
                    }
                }
            }
        }
        // providedCharityId must be empty or numeric; toInt throws NumberFormatException on
        // anything else, and the first load would not be triggered.
        if (providedCharityId.isNotEmpty()) {
            charityId = providedCharityId.toInt()
        }
        // Runs after charityId is assigned, so the first page request already carries the charity
        // filter.
        loadProjects()
    }

    fun onLoadMore() {
        paginator.loadNewPage()
    }

    fun onRefresh() {
        paginator.refresh()
    }


    fun onHappinessDonateClick(project: Project) {
        router.goForward(HappinessScreen(project))
        val bundle = Bundle()
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, project.id)
        // The currency code may be null when no user currency is stored; Bundle accepts a null
        // string value.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, userPreferences.userCurrency?.code)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, project?.title)
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, project?.charity?.name)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, projectType.name)
        bundle.putString(FirebaseAnalytics.Param.LOCATION_ID, project?.charity?.region)
        analyticsRepository.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    fun onProjectDonateClick(project: Project) {
        router.goForward(PaymentScreen(project))
        val bundle = Bundle()
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, project.id)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, userPreferences.userCurrency?.code)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, project.title)
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, project.charity?.name)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, projectType.name)
        bundle.putString(FirebaseAnalytics.Param.LOCATION_ID, project.charity?.region)
        analyticsRepository.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    fun onRecurringDonateClick(project: Project) {
        // project.charity must be non-null here; the !! throws a NullPointerException otherwise.
        router.goForward(RecurringPaymentScreen(project.charity!!))
    }

    /**
     * The media list and position do not affect the result; this navigates and logs exactly as a
     * plain project click does.
     */
    fun onProjectMediaClick(project: Project, media: List<Media>, pos: Int) {
        onProjectClick(project)
    }

    fun onCommentClick(project: Project) {
        router.goForward(CommentsScreen(project))
    }

    fun onReplyClick(comment: Comment, project: Project) {
        router.goForward(CommentsScreen(project, comment))
    }

    fun onProjectClick(project: Project) {
        router.goForward(ProjectScreen(project))
        val bundle = Bundle()
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, project.id)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, project.title)
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, project.charity?.name)
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, projectType.name)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, projectType.name)
        bundle.putString(FirebaseAnalytics.Param.LOCATION_ID, project.charity?.region)
        analyticsRepository.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle)
    }

    /**
     * Logs the projects at indices first (inclusive) to last (exclusive) of the loaded data, e.g.
     * first = 2, last = 5 logs the items at 2, 3 and 4. Any exception, such as an out-of-range
     * index from subList or a null title hitting !!, is caught, and then nothing is logged.
     */
    fun itemsShown(first: Int, last: Int) {
        try {
            val list = paginator.currentData.subList(first, last)
            val bundle = Bundle()
            val items = arrayListOf<Bundle>()
            bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, projectType.name)
            bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, projectType.name)
            list.forEach {
                val item = Bundle()
                item.putInt(FirebaseAnalytics.Param.ITEM_ID, it.id)
                item.putString(FirebaseAnalytics.Param.ITEM_NAME, it.title!!)
                item.putString(FirebaseAnalytics.Param.AFFILIATION, it.charity?.name)
                item.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, projectType.name)
                item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, projectType.name)
                item.putString(FirebaseAnalytics.Param.LOCATION_ID, it.charity?.region)
                items.add(item)
            }
            bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items)
            analyticsRepository.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
        } catch (e: Exception) {
        }
    }


    /**
     * Shows a progress indicator while asking the repository for a share link, then asks the view
     * to share with that URL. Cancellation is rethrown so that a cancelled job is not treated as a
     * failure. Any other failure still shares, but with a null URL. The finally block hides the
     * progress in every case.
     */
    fun getLink(id: Int, tag: String, text: String): Job = launch {
        viewState.showCommonProgress(true)
        try {
            val res = projectsRepository.getLinkForProject(id, tag)
            viewState.shareProject(tag, res.url, text)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewState.shareProject(tag, null, text)
        } finally {
            viewState.showCommonProgress(false)
        }
    }

    fun onClickCharity(charity: Charity) {
        router.goForward(CharityScreen(charity))
    }

    fun getHasHappinessButton() = userPreferences.happinessButtonIsEnabled()

    fun getAvatar() = userPreferences.getAvatar()
}
