/*
 * Runs a paged report search screen. A search stores its query, adds it to the saved search
 * history and refreshes a Paginator, whose page loader calls the repository's report search with a
 * fixed page size. The Paginator reports its states through the inline view controller. That
 * controller passes them to the view state, or on an auth error creates a temporary account and
 * resets navigation to sign-in. History is read on first attach and rewritten on each non-empty
 * search or clear, while click handlers only navigate forward.
 */
package site.brirolia.android.presentation.mvp.search_report

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.Paginator
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportCommentsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen

@InjectViewState
class ReportSearchPresenter @Inject constructor(
    internal val router: AndroidNavigator,
    private val appPreferences: AppPreferences,
    private val errorHandler: ErrorHandler,
    private val projectsRepository: ProjectsRepository,
    private val userPreferences: UserPreferences,
    sessionInteractor: SessionInteractor
) : BasePresenter<ReportsSearchView>(router) {

    companion object {
        const val PAGE_SIZE = 10
    }

    val DEFAULT_QUERY: String = ""

    private var query: String = ""
    /**
     * The loader lambda reads the query field each time a page is requested, not when the lambda
     * is built, so every page uses the query last set by search.
     */
    private val paginator = Paginator(
        this, { page ->
            projectsRepository.searchReport(query, page, PAGE_SIZE)
        },
        object : Paginator.ViewController<Report> {
            override fun showEmptyProgress(show: Boolean) {
                viewState.showEmptyProgress(show)
            }

            // The show flag is not used, and a message appears only when an error object is
            // present.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                error?.let {
                    errorHandler.proceed(it, viewState::showMessage)
                }
            }

            override fun showErrorMessage(error: Throwable) {
                errorHandler.proceed(error, viewState::showMessage)
            }

            override fun showEmptyView(show: Boolean) {
                // Sends the current query along with the flag, so it reflects the most recent
                // search.
                viewState.showEmptyView(query, show)
            }

            override fun showData(data: List<Report>) {
                viewState.showReports(data)
            }

            override fun hideList() {
                viewState.hideReportsList()
            }

            override fun showRefreshProgress(show: Boolean) {
                viewState.showRefreshProgress(show)
            }

            override fun showPageProgress(show: Boolean) {
                viewState.showPageProgress(show)
            }

            override fun onAuthError() {
                // Runs on the main dispatcher, so the temporary account is created before
                // navigation resets the stack to the sign-in screen.
                launch(Dispatchers.Main) {
                    sessionInteractor.createTempAccount()
                    router.reset(SigninScreen(true))
                }
            }

        }
    )

    fun getAvatar(): String? {
        return userPreferences.getAvatar()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // An empty history turns the history display off instead of showing an empty list.
        appPreferences.searchHistory.also { history ->
            if (history.isNotEmpty()) {
                viewState.showSearchHistory(history)
            } else {
                viewState.updateSearchHistory(false)
            }
        }
    }

    fun loadNextReportsPage() {
        paginator.loadNewPage()
    }

    fun search(query: String) {
        // An empty query is still searched but is never stored in history.
        if (query.length > 0) {
            addQueryToHistory(query)
        }

        // Must be set before refresh, because the page loader reads this field when it fetches
        // pages.
        this.query = query

        paginator.refresh()
    }

    fun onSearchHistoryItemSelected(query: String) {
        viewState.updateSearchHistory(false, query)
    }

    fun onClearHistoryClicked() {
        appPreferences.searchHistory = emptyList()
        viewState.showSearchHistory(emptyList())
    }

    /**
     * The media list and position are ignored, so tapping any media opens the whole report.
     */
    fun onMediaClick(report: Report, media: List<Media>, pos: Int) {
        onReportClick(report)
    }

    fun onReportClick(report: Report) {
        router.goForward(ReportScreen(report))
    }

    fun onClickCharity(charity: Charity) {
        router.goForward(CharityScreen(charity))
    }

    fun onCommentClick(report: Report) {
        router.goForward(ReportCommentsScreen(report))
    }

    fun onReplyClick(comment: Comment, report: Report) {
        router.goForward(ReportCommentsScreen(report, comment))
    }

    fun onCommentClick(comment: Comment, report: Report) {
        router.goForward(ReportCommentsScreen(report, comment))
    }

    /**
     * Moves a repeated query to the end instead of duplicating it, so history [a, b, c] with query
     * a becomes [b, c, a]. New queries are appended and the list is never trimmed.
     */
    private fun addQueryToHistory(query: String) {
        val list = appPreferences.searchHistory.toMutableList()

        list.indexOf(query).let { index ->
            if (index != -1) {
                list.removeAt(index)
            }
        }
        list.add(query)
        appPreferences.searchHistory = list
    }

    /**
     * Returns the launched job so the caller can cancel the link request.
     */
    fun getLink(id: Int, tag: String, text: String): Job {
        return launch {
            try {
                val link = projectsRepository.getLinkForReport(id)
                viewState.shareProject(
                    tag,
                    link.url,
                    text
                )
            } catch (exception: Exception) {
                // Any exception while fetching the link still triggers sharing, with a null URL in
                // place of the link.
                viewState.shareProject(
                    tag,
                    null,
                    text
                )
            }
        }
    }

}
