/*
 * Search screen for projects. It shows either the saved search history or the paged project
 * results, driven by ProjectSearchPresenter through the ProjectsSearchView callbacks. The screen
 * arguments set the project type and may start a search in onCreate. After that, the presenter
 * switches between the history list, the results list, the status label and the progress views.
 * Both adapters forward item actions back to the presenter.
 */
package site.brirolia.android.presentation.ui.screens.search

import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.activity_project_search.*
import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectSearchScreen
import site.brirolia.android.presentation.mvp.search.ProjectSearchPresenter
import site.brirolia.android.presentation.mvp.search.ProjectsSearchView
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.projects.list.ProjectsAdapter
import site.brirolia.android.presentation.utils.UtilIntent

class ProjectSearchActivity : BaseActivity(), ProjectsSearchView {
    override val layoutRes = R.layout.activity_project_search

    @InjectPresenter
    lateinit var presenter: ProjectSearchPresenter
    @ProvidePresenter
    fun providePresenter(): ProjectSearchPresenter = scope.getInstance(ProjectSearchPresenter::class.java)

    /**
     * Being lazy, this is built at its first use in onCreate, so getHasHappinessButton and
     * getAvatar are read once at that moment and are not refreshed later.
     */
    private val projectsAdapter by lazy {
        ProjectsAdapter(
                { presenter.loadNextProjectsPage() },
                { presenter.onRecurringDonateClick(it) },
                { presenter.onProjectDonateClick(it) },
                { presenter.onHappinessDonateClick(it) },
                presenter.getHasHappinessButton(),
                { project, media, pos -> presenter.onProjectMediaClick(project, media, pos) },
                { presenter.onProjectClick(it) },
                { presenter.getLink(it.id, it.hashtag, it.sharedLinkText) },
                { presenter.onCommentClick(it) },
                { comment, project -> presenter.onReplyClick(comment, project) },
                { presenter.onClickCharity(it) },
                true,
                presenter.getAvatar()
        )
    }

    private val searchHistoryAdapter by lazy {
        SearchHistoryAdapter(
                { presenter.onClearHistoryClicked() },
                { presenter.onSearchHistoryItemSelected(it) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or empty query typed in the nav bar is replaced by presenter.DEFAULT_QUERY, so a
        // search always runs.
        initNavBar(getString(R.string.projects_search_hint)) { it ->
            presenter.search(if (it.isNullOrEmpty()) presenter.DEFAULT_QUERY else it)
        }
        // projectType is assigned before the initial search so that search uses it; a null query
        // in the screen starts no search.
        screenResolver.getScreen<ProjectSearchScreen>(this).let { screen ->
            presenter.projectType = screen.projectType
            screen.query?.let {
                presenter.search(it)
            }
        }
        projectsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Each item gets a 10 dp inset on the top, left and right but none at the bottom; the
        // pixel value is recomputed on every call.
        projectsList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                val space = 10.dpToPx(this@ProjectSearchActivity)
                outRect.top = space
                outRect.right = space
                outRect.left = space
            }
        })
        projectsList.adapter = projectsAdapter
        searchHistoryList.adapter = searchHistoryAdapter
        fullscreenProgressView.visible(false)
        searchStatusLabel.visible(true)
    }

    /**
     * An empty history shows the status label with the empty-error text instead of an empty list.
     */
    override fun showSearchHistory(historyItems: List<String>) {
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

    /**
     * show=true puts the history list in place of the results list, and false does the reverse; a
     * null text leaves the search field as it is.
     */
    override fun updateSearchHistory(show: Boolean, text: String?) {
        text?.let { navBar.setSearchText(it) }
        projectsList.visible(!show)
        searchHistoryList.visible(show)
    }

    override fun showProjects(projects: List<Project>) {
        updateSearchHistory(false)
        projectsList.visible(true)
        searchStatusLabel.visible(false)
        projectsAdapter.setData(projects)
    }

    override fun hideProjectsList() {
        projectsList.visible(false)
    }

    /**
     * This shares fullscreenProgressView with showEmptyProgress, so hiding either one hides both.
     */
    override fun showRefreshProgress(show: Boolean) {
        fullscreenProgressView.visible(show)
    }

    override fun showEmptyProgress(show: Boolean) {
        fullscreenProgressView.visible(show)
    }

    override fun showPageProgress(show: Boolean) {
        // Posting delays the adapter change until the view's message queue runs it, rather than
        // making it inside the caller's frame.
        fullscreenProgressView.post {
            projectsAdapter.showProgress(show)
        }
    }

    /**
     * The text is updated even when show is false; in that case the label is only hidden.
     */
    override fun showEmptyView(query: String, show: Boolean) {
        updateSearchHistory(false)
        searchStatusLabel.text = getString(R.string.projects_search_empty_view, query)
        searchStatusLabel.visible(show)
    }

    override fun shareProject(tag: String, link: String?, text: String) {
        UtilIntent.shareProject(this, tag, link, text)
    }

    override fun showQueryText(text: String) {
        navBar.setSearchText(text)
    }

    override fun onResume() {
        // The adapter is notified before super.onResume.
        projectsAdapter.onResume()
        super.onResume()
    }
}
