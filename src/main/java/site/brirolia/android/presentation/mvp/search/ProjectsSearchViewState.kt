/*
 * Records each ProjectsSearchView call as a command object and passes it to the attached views, so
 * that a view attaching later can be brought up to date. Each override builds a command and hands
 * it to mViewCommands.beforeApply. It then calls the method on every attached view, adding the
 * command to that view's current state, and finishes with afterApply. The inner command classes
 * hold the call's arguments and the strategy class chosen for that method. restoreState replays
 * the stored commands onto a view through their apply methods, and mViewCommands is the one queue
 * shared by all views.
 */
package site.brirolia.android.presentation.mvp.search

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import site.brirolia.android.common.models.Project

class `ProjectsSearchView$$State` : MvpViewState<ProjectsSearchView>(), ProjectsSearchView {

    /**
     * Shared command queue whose contents depend on each command's strategy. An
     * AddToEndSingleStrategy command replaces an earlier one of the same class, while a
     * OneExecutionStateStrategy command is dropped once it has run.
     */
    private val mViewCommands = ViewCommands<ProjectsSearchView>()

    /**
     * Replays the queue onto a view that is being restored, where currentState holds what that
     * view has already received. An empty queue is skipped, so nothing is reapplied.
     */
    public override fun restoreState(view: ProjectsSearchView, currentState: MutableSet<ViewCommand<ProjectsSearchView>>) {
        mViewCommands
            .takeUnless { it.isEmpty() }
            ?.reapply(view, currentState)
    }

    override fun showQueryText(text: String) {
        val command = ShowQueryTextCommand(text)
        // Recorded before the view check, so the call is kept even when no view is attached yet.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued and restoreState applies it
        // once a view attaches. A later showQueryText call still replaces it.
        if (mViews == null || mViews.isEmpty()) return

        // Each view records the command in its own current state before getting the call, so a
        // later restore knows which commands that view has already seen.
        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.showQueryText(text)
        }

        // Lets the strategy finish its queue bookkeeping after every attached view has run the
        // command.
        mViewCommands.afterApply(command)
    }

    override fun showSearchHistory(historyItems: List<String>) {
        val command = ShowSearchHistoryCommand(historyItems)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.showSearchHistory(historyItems)
        }

        mViewCommands.afterApply(command)
    }

    override fun updateSearchHistory(show: Boolean, text: String?) {
        val command = UpdateSearchHistoryCommand(show, text)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.updateSearchHistory(show, text)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showProjects and hideProjectsList are separate commands, so each keeps its own latest call.
     * A restore replays both in the order of their latest calls.
     */
    override fun showProjects(projects: List<Project>) {
        val command = ShowProjectsCommand(projects)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.showProjects(projects)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProjectsList() {
        val command = HideProjectsListCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.hideProjectsList()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the latest show value is kept. After showEmptyProgress(true) then
     * showEmptyProgress(false), a restored view receives just false.
     */
    override fun showEmptyProgress(show: Boolean) {
        val command = ShowEmptyProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.showEmptyProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPageProgress(show: Boolean) {
        val command = ShowPageProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.showPageProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRefreshProgress(show: Boolean) {
        val command = ShowRefreshProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.showRefreshProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showEmptyView(query: String, show: Boolean) {
        val command = ShowEmptyViewCommand(query, show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.showEmptyView(query, show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * With no view attached, the share request waits in the queue instead of being lost. With
     * views attached, its one-execution strategy drops it in afterApply, so a later restore does
     * not share again.
     */
    override fun shareProject(tag: String, link: String?, text: String) {
        val command = ShareProjectCommand(tag, link, text)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.shareProject(tag, link, text)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showMessage is not declared in ProjectsSearchView, so it comes from BaseView. Its command
     * uses OneExecutionStateStrategy, so a message is shown once and not on every restore.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { view ->
            getCurrentState(view).add(command)
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command stores the call's arguments. apply repeats the call on a view, then records the
     * command in that view's current state, which is the reverse of the order the overrides above
     * use.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<ProjectsSearchView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * The strategy class passed to ViewCommand decides how the queue treats this command. It
     * matches the OneExecutionStateStrategy declared on shareProject in the interface.
     */
    inner class ShareProjectCommand(@JvmField val tag: String, val link: String?, val text: String) : ViewCommand<ProjectsSearchView>("shareProject", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.shareProject(tag, link, text)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * query and show are replaced together. After showEmptyView("a", true) then
     * showEmptyView("ab", false), only the second call is replayed.
     */
    inner class ShowEmptyViewCommand(val query: String, val show: Boolean) : ViewCommand<ProjectsSearchView>("showEmptyView", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.showEmptyView(query, show)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowRefreshProgressCommand(val show: Boolean) : ViewCommand<ProjectsSearchView>("showRefreshProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.showRefreshProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowPageProgressCommand(val show: Boolean) : ViewCommand<ProjectsSearchView>("showPageProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.showPageProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowEmptyProgressCommand(val show: Boolean) : ViewCommand<ProjectsSearchView>("showEmptyProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.showEmptyProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Although it carries no arguments, AddToEndSingleStrategy still keeps only its most recent
     * instance in the queue.
     */
    inner class HideProjectsListCommand : ViewCommand<ProjectsSearchView>("hideProjectsList", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.hideProjectsList()
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Holds the list reference passed to showProjects, so a restored view receives the same list
     * object that the last call passed.
     */
    inner class ShowProjectsCommand(val projects: List<Project>) : ViewCommand<ProjectsSearchView>("showProjects", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.showProjects(projects)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * text may be null, matching the interface default, and is passed through unchanged on replay.
     */
    inner class UpdateSearchHistoryCommand(val show: Boolean, val text: String?) : ViewCommand<ProjectsSearchView>("updateSearchHistory", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.updateSearchHistory(show, text)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowSearchHistoryCommand(val historyItems: List<String>) : ViewCommand<ProjectsSearchView>("showSearchHistory", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.showSearchHistory(historyItems)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Only the last text is kept: calls with "a" then "ab" restore just "ab".
     */
    inner class ShowQueryTextCommand(val text: String) : ViewCommand<ProjectsSearchView>("showQueryText", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProjectsSearchView) {
            mvpView.showQueryText(text)
            getCurrentState(mvpView).add(this)
        }
    }
}
