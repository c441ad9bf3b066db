/*
 * Shows a swipe-to-refresh, paged list of reports and can narrow it to one charity. The charity
 * comes from the fragment arguments. It is read when the dependency scope is built, so the feed
 * module gets the charity id, and read again when the view is created. The presenter drives the
 * screen through the ReportsListView callbacks. The adapter's click, share and load-more
 * callbacks, together with scroll-idle events, send user actions back to the presenter. One
 * content-hint block is reused for both the empty state and the error states.
 */
package site.brirolia.android.presentation.ui.screens.reports.list

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_projects_list.*
import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Report
import site.brirolia.android.di.presenters.ReportsFeedModule
import site.brirolia.android.presentation.mvp.reports.list.ReportsListPresenter
import site.brirolia.android.presentation.mvp.reports.list.ReportsListView
import site.brirolia.android.presentation.ui.blocks.common.BlockContentHint
import site.brirolia.android.presentation.ui.global.base.BaseFragment
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.UtilIntent
import toothpick.Scope

class ReportsListFragment : BaseFragment(), ReportsListView {

    override val layoutRes = R.layout.fragment_projects_list

    @InjectPresenter
    lateinit var presenter: ReportsListPresenter

    private lateinit var blockContentHint: BlockContentHint
    /**
     * A null value means no charity filter: items are not filtered in showItems, and the adapter
     * is built with its flag set to true.
     */
    private var charity: Charity? = null

    /**
     * Runs while the scope is built, so it sets charity before onViewCreated does. A missing
     * charity or id gives the module an empty string.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = { scope ->
        charity = arguments?.getSerializable("charity") as Charity?
        scope.installModules(ReportsFeedModule(charity?.id?.toString() ?: ""))
    }

    /**
     * Moxy calls this through the generated binder to create the presenter from the Toothpick
     * scope installed above.
     */
    @ProvidePresenter
    fun providePresenter(): ReportsListPresenter = scope.getInstance(ReportsListPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(resources.getColor(R.color.background_dark), false)

        // Set again here so that charity is in place before initRecyclerView first touches the
        // lazy reportsAdapter, which reads it.
        charity = arguments?.getSerializable("charity") as Charity?
        blockContentHint = BlockContentHint(view)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Adds a 10dp top gap above every item, the first one included.
        projectsList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                outRect.top = 10.dpToPx(context!!)
            }
        })
        projectsList.adapter = reportsAdapter
        projectsRefresher.setColorSchemeResources(R.color.main)
        projectsRefresher.setOnRefreshListener { presenter.onRefresh() }
        // Reports the visible range only when scrolling stops, not on every scroll frame. For
        // example, items 3 to 7 on screen give itemsShown(3, 7).
        projectsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast throws if the list's layout manager is not a LinearLayoutManager.
                    with(recyclerView.layoutManager as LinearLayoutManager) {
                        presenter.itemsShown(findFirstVisibleItemPosition(), findLastVisibleItemPosition())
                    }
                }
            }
        })
    }

    override fun showItems(items: List<Report>) {
        blockContentHint.toggle(false)
        projectsList.visible(true)

        // Keeps only the reports whose charity id equals this screen's charity id. A report with a
        // null charity throws here.
        if(charity != null) {
            reportsAdapter.setData(items.filter { it.charity!!.id == charity!!.id })
        } else {
            reportsAdapter.setData(items)
        }
    }

    override fun hideList() {
        projectsList.visible(false)
    }

    override fun showRefreshProgress(show: Boolean) {
        projectsRefresher?.isRefreshing = show
    }

    override fun showEmptyProgress(show: Boolean) = fullscreenProgressView.visible(show)

    override fun showCommonProgress(show: Boolean) = commonProgressView.visible(show)

    override fun showPageProgress(show: Boolean) {
        // Runs after the view's queued work. It ends the swipe-refresh spinner first, then shows
        // or hides the adapter's paging progress item.
        fullscreenProgressView.post {
            showRefreshProgress(false)
            reportsAdapter.showProgress(show)
        }
    }

    override fun showEmptyView(show: Boolean) {
        // The empty and error states share one hint block, so each one sets the icon, title and
        // description again before toggling it.
        setContentHint(R.drawable.ic_projects_empty, getString(R.string.reports_empty_title), null)
        blockContentHint.toggle(show)
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        setContentHint(null, getString(R.string.projects_load_error), message)
        blockContentHint.toggle(show)
    }

    /**
     * Hides the list and the fullscreen progress, then shows the error hint with the network
     * message.
     */
    override fun showNetworkError() {
        hideList()
        showEmptyProgress(false)
        showEmptyError(true, getString(R.string.error_network_ptr))
    }

    private fun setContentHint(@DrawableRes icon: Int?, title: String?, description: String?) {
        blockContentHint.setIcon(icon).setTitle(title).setDescription(description)
    }

    override fun shareReport(tag: String, link: String?, text: String) {
        UtilIntent.shareProject(requireContext(), tag, link, text)
    }

    /**
     * Built on first access, so the charity == null flag reflects charity at that moment. The
     * share callback passes an empty hashtag when the report has none.
     */
    private val reportsAdapter: ReportsAdapter by lazy {
        ReportsAdapter(
                { presenter.onLoadMore() },
                { report: Report, media: List<Media>, position: Int ->
                    presenter.onReportMediaClick(report, media, position)
                },
                { report -> presenter.onReportClick(report) },
                { report -> presenter.getLink(report.id, report.hashtag ?: "", report.sharedLinkText) },
                { charity -> presenter.onClickCharity(charity) },
                charity == null,
                { report -> presenter.onCommentClick(report) },
                { comment, report -> presenter.onReplyClick(comment, report) },
                presenter.avatar
        )
    }

    override fun onResume() {
        // The adapter is notified before the base class handles onResume.
        reportsAdapter.onResume()
        super.onResume()
    }

    companion object {
        @JvmStatic
        fun newInstance(charity: Charity?) = ReportsListFragment().apply {
            // The charity may be null. That gives the unfiltered list.
            arguments = Bundle().apply {
                putSerializable("charity", charity)
            }
        }
    }
}
