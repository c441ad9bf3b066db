/*
 * Buffers ProjectsListView calls from a presenter and forwards them to every attached view. Each
 * interface method wraps its arguments in a ViewCommand and lets the shared mViewCommands record
 * it according to the command's strategy. It then runs the command on each view in mViews and
 * notes it in that view's current-state set. When a view attaches later, restoreState replays the
 * recorded commands that the view has not yet seen. List, progress and error states therefore
 * survive re-creation, while skipped calls such as updateProject and shareProject do not.
 */
package site.brirolia.android.presentation.mvp.projects

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import site.brirolia.android.common.models.Project

/**
 * Implements ProjectsListView itself, so a presenter can talk to it as if it were the view; the
 * inner command classes need the outer instance for getCurrentState.
 */
class `ProjectsListView$$State` : MvpViewState<ProjectsListView>(), ProjectsListView {
    /**
     * Created when the presenter calls updateProject; because of its SkipStrategy it reaches only
     * the views attached at that moment.
     */
    inner class UpdateProjectCommand(val project: Project) : ViewCommand<ProjectsListView?>("updateProject", SkipStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            // On replay, after calling the view the command adds itself to that view's
            // current-state set, so a later restoreState does not apply it to the same view again.
            mvpView!!.updateProject(project)
            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * Carries tag, a possibly null link and text to shareProject; like the update command, it is
     * never stored for replay.
     */
    inner class ShareProjectCommand(@JvmField val tag: String, val link: String?, val text: String) : ViewCommand<ProjectsListView?>("shareProject", SkipStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.shareProject(tag, link, text)
            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * AddToEndSingleStrategy drops any earlier command of the same kind before adding this one, so
     * after showItems(a) and then showItems(b), a new view is given only b.
     */
    inner class ShowItemsCommand(val items: List<Project>) : ViewCommand<ProjectsListView?>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.showItems(items)
            getCurrentState(mvpView).add(this)
        }

    }

    inner class HideListCommand : ViewCommand<ProjectsListView?>("hideList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.hideList()
            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * The flag travels with the command: after showEmptyProgress(true) and then
     * showEmptyProgress(false), only the false command is kept and replayed.
     */
    inner class ShowEmptyProgressCommand(val show: Boolean) : ViewCommand<ProjectsListView?>("showEmptyProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.showEmptyProgress(show)
            getCurrentState(mvpView).add(this)
        }

    }

    inner class ShowPageProgressCommand(val show: Boolean) : ViewCommand<ProjectsListView?>("showPageProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.showPageProgress(show)
            getCurrentState(mvpView).add(this)
        }

    }

    inner class ShowRefreshProgressCommand(val show: Boolean) : ViewCommand<ProjectsListView?>("showRefreshProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.showRefreshProgress(show)
            getCurrentState(mvpView).add(this)
        }

    }

    inner class ShowEmptyViewCommand(val show: Boolean) : ViewCommand<ProjectsListView?>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.showEmptyView(show)
            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * The message may be null; both values are replayed exactly as they were given.
     */
    inner class ShowEmptyErrorCommand(val show: Boolean, val message: String?) : ViewCommand<ProjectsListView?>("showEmptyError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.showEmptyError(show, message)
            getCurrentState(mvpView).add(this)
        }

    }

    inner class ShowNetworkErrorCommand : ViewCommand<ProjectsListView?>("showNetworkError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.showNetworkError()
            getCurrentState(mvpView).add(this)
        }

    }

    inner class ShowCommonProgressCommand(val show: Boolean) : ViewCommand<ProjectsListView?>("showCommonProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.showCommonProgress(show)
            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * OneExecutionStateStrategy keeps this command only until it has been applied, so a message
     * reaches a view once instead of on every re-creation; with no view attached, it waits in the
     * log.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<ProjectsListView?>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProjectsListView?) {
            mvpView!!.showMessage(message)
            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * One command log shared by all views; it is set here and never reassigned in this class,
     * which the !! dereferences below rely on.
     */
    private var mViewCommands: ViewCommands<ProjectsListView>? = ViewCommands<ProjectsListView>()

    override fun updateProject(project: Project) {
        val updateProjectCommand: UpdateProjectCommand = UpdateProjectCommand(project)
        // Recording comes first so the strategy sees the command even when no view is attached;
        // SkipStrategy keeps nothing, so an update made with no view is simply dropped.
        mViewCommands!!.beforeApply(updateProjectCommand)
        // Returning here skips afterApply, which leaves any stored command in the log until a view
        // attaches and restoreState replays it.
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            // Marking the command as current before calling the view stops a later restoreState
            // from applying it to the same view a second time.
            getCurrentState(view).add(updateProjectCommand)
            view.updateProject(project)
        }
        // Runs only after every view has received the command; this is where a one-shot strategy
        // removes it from the log.
        mViewCommands!!.afterApply(updateProjectCommand)
    }

    override fun shareProject(tag: String, link: String?, text: String) {
        val shareProjectCommand: ShareProjectCommand = ShareProjectCommand(tag, link, text)
        // Follows the same record, forward and finish steps as updateProject; with no view
        // attached, the share request is lost.
        mViewCommands!!.beforeApply(shareProjectCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(shareProjectCommand)
            view.shareProject(tag, link, text)
        }
        mViewCommands!!.afterApply(shareProjectCommand)
    }

    override fun showItems(items: List<Project>) {
        val showItemsCommand: ShowItemsCommand = ShowItemsCommand(items)
        // The new command replaces any earlier showItems in the log before the views receive the
        // new list.
        mViewCommands!!.beforeApply(showItemsCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(showItemsCommand)
            view.showItems(items)
        }
        mViewCommands!!.afterApply(showItemsCommand)
    }

    override fun hideList() {
        val hideListCommand: HideListCommand = HideListCommand()
        mViewCommands!!.beforeApply(hideListCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(hideListCommand)
            view.hideList()
        }
        mViewCommands!!.afterApply(hideListCommand)
    }

    override fun showEmptyProgress(show: Boolean) {
        val showEmptyProgressCommand: ShowEmptyProgressCommand = ShowEmptyProgressCommand(show)
        // A call made while no view is attached is still kept, so the progress state appears once
        // a view attaches.
        mViewCommands!!.beforeApply(showEmptyProgressCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(showEmptyProgressCommand)
            view.showEmptyProgress(show)
        }
        mViewCommands!!.afterApply(showEmptyProgressCommand)
    }

    override fun showPageProgress(show: Boolean) {
        val showPageProgressCommand: ShowPageProgressCommand = ShowPageProgressCommand(show)
        // Page progress is kept separately from empty and refresh progress, because each command
        // class is replaced only by its own kind.
        mViewCommands!!.beforeApply(showPageProgressCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(showPageProgressCommand)
            view.showPageProgress(show)
        }
        mViewCommands!!.afterApply(showPageProgressCommand)
    }

    override fun showRefreshProgress(show: Boolean) {
        val showRefreshProgressCommand: ShowRefreshProgressCommand = ShowRefreshProgressCommand(show)
        mViewCommands!!.beforeApply(showRefreshProgressCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(showRefreshProgressCommand)
            view.showRefreshProgress(show)
        }
        mViewCommands!!.afterApply(showRefreshProgressCommand)
    }

    override fun showEmptyView(show: Boolean) {
        val showEmptyViewCommand: ShowEmptyViewCommand = ShowEmptyViewCommand(show)
        mViewCommands!!.beforeApply(showEmptyViewCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(showEmptyViewCommand)
            view.showEmptyView(show)
        }
        mViewCommands!!.afterApply(showEmptyViewCommand)
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        val showEmptyErrorCommand: ShowEmptyErrorCommand = ShowEmptyErrorCommand(show, message)
        mViewCommands!!.beforeApply(showEmptyErrorCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(showEmptyErrorCommand)
            view.showEmptyError(show, message)
        }
        mViewCommands!!.afterApply(showEmptyErrorCommand)
    }

    override fun showNetworkError() {
        val showNetworkErrorCommand: ShowNetworkErrorCommand = ShowNetworkErrorCommand()
        mViewCommands!!.beforeApply(showNetworkErrorCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(showNetworkErrorCommand)
            view.showNetworkError()
        }
        mViewCommands!!.afterApply(showNetworkErrorCommand)
    }

    override fun showCommonProgress(show: Boolean) {
        val showCommonProgressCommand: ShowCommonProgressCommand = ShowCommonProgressCommand(show)
        mViewCommands!!.beforeApply(showCommonProgressCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(showCommonProgressCommand)
            view.showCommonProgress(show)
        }
        mViewCommands!!.afterApply(showCommonProgressCommand)
    }

    override fun showMessage(message: String) {
        val showMessageCommand: ShowMessageCommand = ShowMessageCommand(message)
        // For showMessage the early return matters most: with no view, the one-shot command stays
        // queued and is not finished here.
        mViewCommands!!.beforeApply(showMessageCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsListView in mViews!!) {
            getCurrentState(view).add(showMessageCommand)
            view.showMessage(message)
        }
        mViewCommands!!.afterApply(showMessageCommand)
    }

    /**
     * Called when a view attaches; currentState lists the commands that view has already received.
     */
    override fun restoreState(view: ProjectsListView?, currentState: MutableSet<ViewCommand<ProjectsListView?>?>?) {
        // Nothing is replayed when no command has been kept.
        if (mViewCommands!!.isEmpty) return
        // The library's reapply applies each stored command not already in currentState, in the
        // order the log holds them.
        mViewCommands!!.reapply(view, currentState)
    }


}
