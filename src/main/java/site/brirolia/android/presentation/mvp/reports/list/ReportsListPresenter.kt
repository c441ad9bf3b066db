/*
 * Shows a paged list of reports and turns paging, navigation and sharing into view commands and
 * analytics events. On first view attach the provided id string is parsed into charityId, and then
 * the paginator refreshes. The paginator's loader passes charityId, its own page argument and
 * PAGE_SIZE to the repository. Its view controller forwards each loading, empty, data and error
 * state to viewState. Clicks open report, charity or comment screens through the router, and
 * clicks and visible rows are logged as analytics bundles.
 */
package site.brirolia.android.presentation.mvp.reports.list

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.data.global.analytics.AnalyticsRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.profile.ProfileRepository
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.Paginator
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportCommentsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportScreen

@InjectViewState
class ReportsListPresenter @Inject constructor(private val providedCharityId: String, private val router: AndroidNavigator, private val errorHandler: ErrorHandler, private val projectsRepository: ProjectsRepository, private val userPreferences: UserPreferences, private val profileRepository: ProfileRepository, private val analyticsRepository: AnalyticsRepository) : BasePresenter<ReportsListView>(router) {

    companion object {
        const val PAGE_SIZE = 10
    }

    /**
     * Stays null when the provided id is empty; the loader reads it on every request, so it must
     * be set before the first refresh.
     */
    private var charityId: Int? = null
    var country = userPreferences.userCountry

    val avatar get() = userPreferences.getAvatar()

    /**
     * The loader lambda receives the paginator's page argument and asks the repository for
     * PAGE_SIZE reports at a time.
     */
    private val paginator = Paginator<Report>(this, {
        projectsRepository.getReports(charityId, it, PAGE_SIZE)
    }, object : Paginator.ViewController<Report> {
        override fun hideList() {
            viewState.hideList()
        }

        override fun showEmptyView(show: Boolean) {
            viewState.showEmptyView(show)
        }

        override fun showData(data: List<Report>) {
            viewState.showItems(data)

        }

        override fun showRefreshProgress(show: Boolean) {
            viewState.showRefreshProgress(show)
        }

        override fun showEmptyProgress(show: Boolean) {
            viewState.showEmptyProgress(show)
        }

        // When an error is present, only a message goes out through errorHandler and
        // showEmptyError is not called; without an error, the empty error view is toggled with a
        // null error.
        override fun showEmptyError(show: Boolean, error: Throwable?) {
            if (error != null) {
                errorHandler.proceed(error) { viewState.showMessage(it) }
            } else
                viewState.showEmptyError(show, null)
        }

        override fun showPageProgress(show: Boolean) {
            viewState.showPageProgress(show)
        }

        override fun showErrorMessage(error: Throwable) {
            // A missing network gets its own view; every other error becomes a message through
            // errorHandler.
            if (error is NoNetworkException) {
                viewState.showNetworkError()
            } else {
                errorHandler.proceed(error) { viewState.showMessage(it) }
            }
        }

        override fun onAuthError() {}
    })


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        launch(Dispatchers.Main) {

        }
        // An empty string leaves charityId null; any other value must parse as an Int before
        // loading starts.
        if (providedCharityId.isNotEmpty()) {
            charityId = providedCharityId.toInt()
        }
        loadReports()
    }

    fun onLoadMore() {
        paginator.loadNewPage()
    }

    fun onRefresh() {
        paginator.refresh()
    }

    /**
     * The media list and position are ignored, so tapping media acts the same as tapping the
     * report.
     */
    fun onReportMediaClick(report: Report, media: List<Media>, pos: Int) {
        onReportClick(report)
    }

    /**
     * Navigation happens first, then a select_item event is logged; affiliation and location_id
     * are null when the report has no charity.
     */
    fun onReportClick(report: Report) {
        router.goForward(ReportScreen(report))

        val b = Bundle()
        b.putInt(
            "item_id",
            report.id
        )
        b.putString(
            "item_name",
            report.title
        )
        b.putString("affiliation", report.charity?.name)
        b.putString("item_list_id", "REPORT")
        b.putString("item_category", "REPORT")
        b.putString("location_id", report.charity?.region)

        analyticsRepository.logEvent("select_item", b)
    }

    /**
     * subList treats first as inclusive and last as exclusive, so first 2 and last 5 log the
     * reports at indexes 2, 3 and 4. Any exception, such as an out-of-range index or a null title
     * reaching !!, is swallowed and no event is logged for that call.
     */
    fun itemsShown(first: Int, last: Int) {
        try {
            val items: List<Report> = paginator.currentData.subList(first, last)
            val b = Bundle()
            val bs = mutableListOf<Bundle>()
            b.putString(
                "item_list_id",
                "REPORT"
            )
            b.putString(
                "item_list_name",
                "REPORT"
            )
            items.forEach {
                val bb = Bundle()
                bb.putInt(
                        "item_id",
                        it.id
                )
                bb.putString(
                        "item_name",
                        it.title!!
                )
                bb.putString(
                        "affiliation",
                        it.charity?.name
                )
                bb.putString(
                        "item_list_id",
                        "REPORT"
                )
                bb.putString("item_category", "REPORT")
                bb.putString(
                        "location_id",
                        it.charity?.region
                )
                bs.add(bb)
            }
            // The per-report bundles are copied into an ArrayList because putParcelableArrayList
            // takes that type.
            b.putParcelableArrayList("items", ArrayList(bs))
            analyticsRepository.logEvent("view_item_list", b)
        } catch (ignore: Exception) {

        }
    }


    private fun loadReports() {
        paginator.refresh()
    }

    /**
     * If the link request fails, the report is still shared with a null url so the text can go
     * out. The finally block hides the progress indicator on both paths.
     */
    fun getLink(id: Int, tag:String, text: String) =
        launch {
            viewState.showCommonProgress(true)
            try {
                val res = projectsRepository.getLinkForReport(id)
                viewState.shareReport(tag, res.url, text)
            } catch (e: Exception) {
                viewState.shareReport(tag, null, text)
            } finally {
                viewState.showCommonProgress(false)
            }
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
}
