/*
 * Shows a refreshable, paged list of projects of one type, optionally limited to one charity, and
 * passes list actions on to ProjectsListPresenter. The fragment arguments are read in the scope
 * installer, which installs ProjectsFeedModule with the type and the charity id, and the presenter
 * is then taken from the fragment's scope. The presenter drives the screen through the
 * ProjectsListView methods, switching between the list, three kinds of progress indicator and the
 * content hint block. Adapter callbacks, pull-to-refresh and the visible range after scrolling
 * flow back to the presenter.
 */
package site.brirolia.android.presentation.ui.screens.projects.list

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_projects_list.*
import kotlinx.android.synthetic.main.fragment_projects_list.view.*

import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.di.presenters.ProjectsFeedModule
import site.brirolia.android.presentation.mvp.projects.ProjectsListPresenter
import site.brirolia.android.presentation.mvp.projects.ProjectsListView
import site.brirolia.android.presentation.ui.blocks.common.BlockContentHint
import site.brirolia.android.presentation.ui.global.base.BaseFragment
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.show
import site.brirolia.android.presentation.ui.global.extensions.showKeyboard
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.UtilIntent

import toothpick.Scope

class ProjectsListFragment : BaseFragment(), ProjectsListView {

    override val layoutRes = R.layout.fragment_projects_list

    private lateinit var blockContentHint: BlockContentHint

    var projectType: ProjectType? = null

    var charity: Charity? = null

    /**
     * The arguments come from newInstance. A missing bundle or project type throws here, because
     * arguments is force-unwrapped and the cast is to non-null ProjectType, so the install below
     * runs whenever this block completes. A null charity gives an empty charity id; a charity with
     * id 42 gives "42".
     */
    protected override val scopeModuleInstaller: (Scope) -> Unit = {
        projectType = arguments!!.getSerializable(ARG_PROJECT_TYPE) as ProjectType
        charity = arguments!!.getSerializable(ARG_CHARITY) as Charity?

        projectType?.let { type ->
            val charityId = charity?.id?.toString() ?: ""
            it.installModules(ProjectsFeedModule(type, charityId))
        }
    }

    @InjectPresenter
    lateinit var presenter: ProjectsListPresenter

    /**
     * This is lazy, so the adapter is built on first use in initRecyclerView, after the presenter
     * is injected. It reads getHasHappinessButton and getAvatar from the presenter once, at
     * construction. Item charity titles are on only when the list is not limited to a charity.
     */
    private val projectsAdapter by lazy {
        ProjectsAdapter(
            loadMoreListener = { presenter.onLoadMore() },
            recDonateClick = { presenter.onRecurringDonateClick(it) },
            donateClick = { presenter.onProjectDonateClick(it) },
            happinessClick = { presenter.onHappinessDonateClick(it) },
            hasHappinessBtn = presenter.getHasHappinessButton(),
            mediaClick = { project, media, mediaIndex -> presenter.onProjectMediaClick(project, media, mediaIndex) },
            projectClick = { presenter.onProjectClick(it) },
            shareClick = { project ->
                presenter.getLink(
                    id = project.id,
                    tag = project.hashtag,
                    text = project.sharedLinkText
                )
            },
            commentClick = { presenter.onCommentClick(it) },
            replyClick = { comment, project -> presenter.onReplyClick(comment, project) },
            charityClick = { presenter.onClickCharity(it) },
            hasCharityTitle = charity == null,
            avatar = presenter.getAvatar()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarColor(resources.getColor(R.color.background_dark), false)

        // This must be set before the presenter calls showItems or the empty and error methods,
        // since the lateinit field throws if it is read unset.
        blockContentHint = BlockContentHint(view)

        initRecyclerView()

    }

    private fun initRecyclerView() {
        projectsList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, itemPosition: Int, parent: RecyclerView
            ) {
                // Each item gets 10 dp above it, including the first. context!! requires the
                // fragment to be attached when offsets are computed.
                outRect.top = 10.dpToPx(context!!)
            }
        })
        projectsList.adapter = projectsAdapter
        projectsRefresher.setColorSchemeResources(R.color.main)
        projectsRefresher.setOnRefreshListener { presenter.onRefresh() }

        projectsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The visible range is reported only when scrolling stops, not while the list
                // moves. The cast requires the list to use a LinearLayoutManager.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    presenter.itemsShown(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                    )
                }
            }
        })
    }

    override fun showItems(items: List<Project>) {
        // Any empty or error hint is hidden before the list is shown again.
        blockContentHint.toggle(false)
        projectsList.visible(true)
        projectsAdapter.setData(items)
    }

    override fun hideList() {
        projectsList.visible(false)
    }

    override fun showRefreshProgress(show: Boolean) {
        // The change is posted to the refresher's queue. The safe calls skip it when the view is
        // already gone, both at posting and at running time.
        view?.projectsRefresher?.post { view?.projectsRefresher?.setRefreshing(show) }
    }

    override fun showEmptyProgress(show: Boolean) {
        fullscreenProgressView.visible(show)
    }

    override fun showCommonProgress(show: Boolean) {
        commonProgressView.visible(show)
    }

    override fun showPageProgress(show: Boolean) {
        // The adapter's progress state is changed through a posted runnable, not directly inside
        // this call.
        fullscreenProgressView.post { projectsAdapter.showProgress(show) }
    }

    override fun showEmptyView(show: Boolean) {
        setContentHint(
            R.drawable.ic_projects_empty, getString(
                when (projectType) {
                    // A null projectType falls back to the active-projects title.
                    null,
                    ProjectType.ACTIVE -> R.string.projects_active_empty_title
                    ProjectType.COMPLETED -> R.string.projects_finished_empty_title
                }
            ), getString(R.string.projects_empty_text)
        )
        blockContentHint.toggle(show)
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        // The error hint has no icon, and the message, which may be null, becomes the description.
        setContentHint(null, getString(R.string.projects_load_error), message)
        blockContentHint.toggle(show)
    }

    override fun showNetworkError() {
        // The list and the fullscreen progress are hidden first, so the network error hint is not
        // shown over them.
        hideList()
        showEmptyProgress(false)
        showEmptyError(true, getString(R.string.error_network_ptr))
    }

    private fun setContentHint(@DrawableRes icon: Int?, title: String?, text: String?) {
        blockContentHint
            .setIcon(icon)
            .setTitle(title)
            .setDescription(text)
    }

    @ProvidePresenter
    fun providePresenter(): ProjectsListPresenter {
        // The presenter is resolved from the fragment's scope, the same scope that
        // scopeModuleInstaller receives.
        return scope.getInstance(ProjectsListPresenter::class.java)
    }

    override fun updateProject(project: Project) {
        projectsAdapter.updateProject(project)
    }

    override fun shareProject(tag: String, link: String?, text: String) {
        UtilIntent.shareProject(requireContext(), tag, link, text)
    }

    private fun showCommentField() {
        commentLayout.show()
        commentField?.showKeyboard()
    }

    override fun onResume() {
        projectsAdapter.onResume()
        super.onResume()
    }

    companion object {
        /**
         * Both arguments are stored as Serializable and read back in scopeModuleInstaller. A null
         * charity leaves the list unrestricted, with charity titles shown on items.
         */
        private const val ARG_PROJECT_TYPE = "project_type"
        const val ARG_CHARITY = "charity"

        @JvmStatic
        fun newInstance(projectType: ProjectType, charity: Charity?): ProjectsListFragment {
            val fragment = ProjectsListFragment()
            val args = Bundle().apply {
                putSerializable(ARG_PROJECT_TYPE, projectType)
                putSerializable(ARG_CHARITY, charity)
            }
            fragment.arguments = args
            return fragment
        }

    }
}
