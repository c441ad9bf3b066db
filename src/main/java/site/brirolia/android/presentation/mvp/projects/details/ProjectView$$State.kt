/*
 * Sits between the presenter and the attached ProjectView instances. Each view call is wrapped in
 * a command object, passed through mViewCommands under its strategy, forwarded to every attached
 * view and recorded in that view's current state. When a view attaches later, restoreState replays
 * the stored commands that view has not yet received. showProject, toggleLoading and
 * showGlobalProgress keep only their latest call, while shareProject and showMessage are dropped
 * after one execution.
 */
package site.brirolia.android.presentation.mvp.projects.details

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import site.brirolia.android.common.models.Project

class `ProjectView$$State` : MvpViewState<ProjectView>(), ProjectView {
    /**
     * One command queue shared by all attached views.
     */
    private val mViewCommands: ViewCommands<ProjectView> = ViewCommands()
    override fun restoreState(view: ProjectView, currentState: Set<ViewCommand<ProjectView>>) {
        // If nothing has been recorded yet, there is nothing to replay.
        if (mViewCommands.isEmpty()) {
            return
        }
        // Commands already in currentState are skipped, so a view does not get the same command
        // twice.
        mViewCommands.reapply(view, currentState)
    }

    override fun showProject(project: Project) {
        val command =
            ShowProjectCommand(project)
        // The strategy runs before any view is touched. With AddToEndSingleStrategy an earlier
        // showProject is removed, so only the newest project is kept for replay.
        mViewCommands.beforeApply(command)
        // With no view attached, the command stays stored and afterApply is skipped, so it is
        // delivered when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        val iterator: Iterator<ProjectView> = mViews.iterator()
        while (iterator.hasNext()) {
            val view: ProjectView = iterator.next()
            // Marked before the call so a later reapply skips this command for this view.
            getCurrentState(view).add(command)
            view.showProject(project)
        }
        // afterApply lets the strategy finish; for this strategy the command stays stored for
        // future views.
        mViewCommands.afterApply(command)
    }

    override fun toggleLoading(show: Boolean) {
        val command =
            ToggleLoadingCommand(show)
        // Example: toggleLoading(true) followed by toggleLoading(false) leaves only the false
        // command to replay.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        val iterator: Iterator<ProjectView> = mViews.iterator()
        while (iterator.hasNext()) {
            val view: ProjectView = iterator.next()
            getCurrentState(view).add(command)
            view.toggleLoading(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun shareProject(tag: String, link: String?, text: String) {
        val command =
            ShareProjectCommand(tag, link, text)
        // A share requested while no view is attached waits in the queue and runs once on the next
        // attach.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        val iterator: Iterator<ProjectView> = mViews.iterator()
        while (iterator.hasNext()) {
            val view: ProjectView = iterator.next()
            getCurrentState(view).add(command)
            view.shareProject(tag, link, text)
        }
        // Under OneExecutionStateStrategy the command is removed here, so it is not replayed on
        // reattach.
        mViewCommands.afterApply(command)
    }

    override fun showGlobalProgress(show: Boolean) {
        val command =
            ShowGlobalProgressCommand(show)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        val iterator: Iterator<ProjectView> = mViews.iterator()
        while (iterator.hasNext()) {
            val view: ProjectView = iterator.next()
            getCurrentState(view).add(command)
            view.showGlobalProgress(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command =
            ShowMessageCommand(message)
        // Messages follow the same one-shot rule as sharing, so a message shown once does not
        // reappear after a reattach.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        val iterator: Iterator<ProjectView> = mViews.iterator()
        while (iterator.hasNext()) {
            val view: ProjectView = iterator.next()
            getCurrentState(view).add(command)
            view.showMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowProjectCommand internal constructor(val project: Project) :
        ViewCommand<ProjectView>("showProject", AddToEndSingleStrategy::class.java) {
        /**
         * Used during replay; the command adds itself to the view's state so it is not sent to
         * that view again.
         */
        override fun apply(mvpView: ProjectView) {
            mvpView.showProject(project)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ToggleLoadingCommand internal constructor(val show: Boolean) :
        ViewCommand<ProjectView>("toggleLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectView) {
            mvpView.toggleLoading(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * A null link is passed through unchanged, as happens when getLink fails.
     */
    inner class ShareProjectCommand internal constructor(@JvmField val tag: String, val link: String?, val text: String) :
        ViewCommand<ProjectView>("shareProject", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProjectView) {
            mvpView.shareProject(tag, link, text)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowGlobalProgressCommand internal constructor(val show: Boolean) :
        ViewCommand<ProjectView>("showGlobalProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectView) {
            mvpView.showGlobalProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowMessageCommand internal constructor(val message: String) :
        ViewCommand<ProjectView>("showMessage",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProjectView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }
}
