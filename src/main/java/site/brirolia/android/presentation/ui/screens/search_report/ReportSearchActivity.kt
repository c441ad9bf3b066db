/*
 * Runs the report search screen: the nav-bar search field and an optional query from the screen
 * arguments both call presenter.search, and the presenter answers through the ReportsSearchView
 * callbacks below. The report list and the search-history list share one area, updateSearchHistory
 * chooses which one is visible, and searchStatusLabel shows hints, empty results or the
 * empty-history message. Every adapter click goes to the presenter unchanged, so the activity
 * keeps no search state of its own.
 */
package site.brirolia.android.presentation.ui.screens.search_report

import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.activity_project_search.*
import site.brirolia.android.R
import site.brirolia.android.common.models.Report
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportSearchScreen
import site.brirolia.android.presentation.mvp.search_report.ReportSearchPresenter
import site.brirolia.android.presentation.mvp.search_report.ReportsSearchView
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.reports.list.ReportsAdapter
import site.brirolia.android.presentation.ui.screens.search.SearchHistoryAdapter
import site.brirolia.android.presentation.utils.UtilIntent

class ReportSearchActivity : BaseActivity(), ReportsSearchView {

    override val layoutRes = R.layout.activity_project_search

    @InjectPresenter
    lateinit var presenter: ReportSearchPresenter

    @ProvidePresenter
    fun providePresenter(): ReportSearchPresenter {
        // Takes the presenter from the activity's scope, so its dependencies come from that scope
        // and are not built here.
        return scope.getInstance(ReportSearchPresenter::class.java)
    }

    /**
     * Built on first access, which is the assignment in onCreate; getAvatar is read only at that
     * moment, so the presenter must already be set.
     */
    private val reportsAdapter by lazy {
        ReportsAdapter(
            loadMoreListener = { presenter.loadNextReportsPage() },
            mediaClick = { report, media, position -> presenter.onMediaClick(report, media, position) },
            reportClick = { report -> presenter.onReportClick(report) },
            shareClick = { report -> presenter.getLink(report.id, report.hashtag ?: "", report.sharedLinkText) },
            charityClick = { presenter.onClickCharity(it) },
            hasCharityTitle = true,
            commentClick = { report -> presenter.onCommentClick(report) },
            replyClick = { comment, report -> presenter.onReplyClick(comment, report) },
            avatar = presenter.getAvatar()
        )
    }

    private val searchHistoryAdapter by lazy {
        SearchHistoryAdapter(
            { presenter.onClearHistoryClicked() },
            { item -> presenter.onSearchHistoryItemSelected(item) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val searchHint = getString(R.string.reports_search_hint)
        // A null or empty search text falls back to presenter.DEFAULT_QUERY, so clearing the field
        // still runs a search.
        initNavBar(searchHint) { text -> presenter.search(if (text.isNullOrEmpty()) presenter.DEFAULT_QUERY else text) }
        // A query from the screen arguments starts a search at once; with none, the screen waits
        // for typed input.
        val query = screenResolver.getScreen<ReportSearchScreen>(this).query
        if (query != null) presenter.search(query)

        projectsList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Each item gets a 10 dp inset at top, left and right and none at the bottom, so items are
        // spaced only by the next item's top inset.
        projectsList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                val margin = 10.dpToPx(this@ReportSearchActivity)
                outRect.top = margin
                outRect.right = margin
                outRect.left = margin
            }
        })
        projectsList.adapter = reportsAdapter
        searchHistoryList.adapter = searchHistoryAdapter

        // The screen starts with no spinner and the status label showing, until the presenter
        // reports something.
        fullscreenProgressView.visible(false)
        searchStatusLabel.visible(true)
    }

    override fun showReports(reports: List<Report>) {
        // Switches from history to the report list before the new data is set.
        updateSearchHistory(false)
        projectsList.visible(true)
        searchStatusLabel.visible(false)
        reportsAdapter.setData(reports)
    }

    override fun hideReportsList() {
        projectsList.visible(false)
    }

    override fun showRefreshProgress(show: Boolean) {
        fullscreenProgressView.visible(show)
    }

    override fun showEmptyProgress(show: Boolean) {
        fullscreenProgressView.visible(show)
    }

    override fun showPageProgress(show: Boolean) {
        // Deferred with post, so the adapter changes on a later pass of the main thread and not
        // inside the callback running now.
        fullscreenProgressView.post { reportsAdapter.showProgress(show) }
    }

    override fun showEmptyView(query: String, show: Boolean) {
        updateSearchHistory(false)
        // The query is placed in the message, so an empty search for "abc" shows the empty-view
        // text with "abc" in it.
        searchStatusLabel.text = getString(R.string.projects_search_empty_view, query)
        searchStatusLabel.visible(show)
    }

    override fun shareProject(tag: String, link: String?, text: String) {
        UtilIntent.shareProject(this, tag, link, text)
    }

    override fun showQueryText(text: String) {
        navBar.setSearchText(text)
    }

    override fun showSearchHistory(historyItems: List<String>) {
        // An empty history shows the empty-error text in the label and no list.
        if (historyItems.isEmpty()) {
            searchStatusLabel.text = getString(R.string.projects_search_empty_error)
            searchStatusLabel.visible(true)
            searchHistoryList.visible(false)
        } else {
            searchStatusLabel.visible(false)
            searchHistoryList.visible(true)
            searchHistoryAdapter.setData(historyItems)
        }
    }

    override fun updateSearchHistory(show: Boolean, text: String?) {
        // A null text leaves the search field unchanged; show = true hides the reports and shows
        // history, false does the reverse.
        if (text != null) navBar.setSearchText(text)
        projectsList.visible(!show)
        searchHistoryList.visible(show)
    }

    override fun onResume() {
        // The adapter is told about the resume before the base class's onResume runs.
        reportsAdapter.onResume()
        super.onResume()
    }

}
