/*
 * Sits between a presenter and any number of attached comment screens. Each call is wrapped in a
 * command, run through the queue's strategy, delivered to every attached view and recorded in that
 * view's current state. When a view attaches, restoreState replays the queued commands it does not
 * already hold, so a recreated screen gets back its progress flags, items and reply target. Every
 * command except ShowMessageCommand uses AddToEndSingleStrategy, which keeps only the latest of
 * each kind. ShowMessageCommand uses OneExecutionStateStrategy.
 */
package site.brirolia.android.presentation.mvp.comments

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.comments.Comment

/**
 * Forwards view calls to the attached views and keeps them as commands
 * so they can be replayed when a view is (re)attached.
 */
class `CommentsView$$State` : MvpViewState<CommentsView>(), CommentsView {
    /**
     * Queue of commands kept for replay. It outlives attached views, so calls made while no view
     * is attached are not lost but wait here.
     */
    private val mViewCommands = ViewCommands<CommentsView>()

    override fun restoreState(view: CommentsView, currentState: Set<ViewCommand<CommentsView>>) {
        // Nothing was ever queued, so there is nothing to replay to the new view.
        if (mViewCommands.isEmpty()) {
            return
        }

        // Commands already in currentState were delivered to this view before and are skipped. The
        // rest are applied through each command's apply.
        mViewCommands.reapply(view, currentState)
    }

    override fun showData(project: Project) {
        // The call is wrapped first so the strategy can update the queue before any view sees it.
        // Under AddToEndSingleStrategy an earlier ShowDataCommand is dropped and this one
        // appended.
        val command = ShowDataCommand(project)
        mViewCommands.beforeApply(command)

        // mViews holds the attached views. When it is null or empty the call reaches no screen and
        // survives only as the queued command.
        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                // Marking the command as held before calling the view keeps restoreState from
                // sending it again to this same view on reattach.
                getCurrentState(view).add(command)
                view.showData(project)
            }
            // afterApply runs only when at least one view received the call, letting the strategy
            // trim the queue after delivery.
            mViewCommands.afterApply(command)
        }
    }

    override fun initReply(comment: Comment) {
        // The latest InitReplyCommand stays queued, so a view that reattaches is handed the same
        // comment again.
        val command = InitReplyCommand(comment)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.initReply(comment)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showSendProgress(show: Boolean) {
        // Example: showSendProgress(true) then showSendProgress(false) leave only the false
        // command queued, so a view attaching afterwards never shows a stale spinner.
        val command = ShowSendProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showSendProgress(show)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * This and the other paging calls come through PaginatorView and are queued and delivered
     * exactly like the screen's own calls.
     */
    override fun showEmptyProgress(show: Boolean) {
        val command = ShowEmptyProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showEmptyProgress(show)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showEmptyError(show: Boolean, message: String?) {
        // message may be null. The null is stored in the command and passed on unchanged when
        // replayed.
        val command = ShowEmptyErrorCommand(show, message)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showEmptyError(show, message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each progress kind has its own command class, so refresh, page, empty and common progress
     * each keep one latest value independently of the others.
     */
    override fun showRefreshProgress(show: Boolean) {
        val command = ShowRefreshProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showRefreshProgress(show)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showPageProgress(show: Boolean) {
        val command = ShowPageProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showPageProgress(show)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showEmptyView(show: Boolean) {
        val command = ShowEmptyViewCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showEmptyView(show)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showNetworkError() {
        // The command has no arguments, but a new instance is made on each call. The strategy
        // still keeps just one because it matches by command class.
        val command = ShowNetworkErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showNetworkError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showCommonProgress(show: Boolean) {
        val command = ShowCommonProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showCommonProgress(show)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showMessage(message: String) {
        // This command is built with OneExecutionStateStrategy, unlike the rest. With no view
        // attached, afterApply below is skipped, so the message stays queued and is shown once a
        // view attaches rather than being lost.
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showMessage(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun clearField() {
        // A reattaching view that has not yet received this ClearFieldCommand clears its field
        // when the command is replayed.
        val command = ClearFieldCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.clearField()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideList() {
        val command = HideListCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.hideList()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showItems(items: List<Comment>) {
        // A newer showItems replaces the queued ShowItemsCommand, so a reattached view receives
        // only the most recent list.
        val command = ShowItemsCommand(items)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                getCurrentState(view).add(command)
                view.showItems(items)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Commands are inner so apply can reach the outer getCurrentState. Replaying through apply
     * records the command just as a direct call does, keeping each view's state set consistent
     * either way.
     */
    inner class ShowDataCommand(val project: Project) : ViewCommand<CommentsView>("showData", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showData(project)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class InitReplyCommand(val comment: Comment) : ViewCommand<CommentsView>("initReply", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.initReply(comment)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowSendProgressCommand(val show: Boolean) : ViewCommand<CommentsView>("showSendProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showSendProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * The strategy class passed here, not the interface annotation, decides how this command is
     * kept in the queue.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<CommentsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowCommonProgressCommand(val show: Boolean) : ViewCommand<CommentsView>("showCommonProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showCommonProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowNetworkErrorCommand : ViewCommand<CommentsView>("showNetworkError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showNetworkError()
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Both arguments are captured together, so a replay restores the flag and its message as one
     * pair.
     */
    inner class ShowEmptyErrorCommand(val show: Boolean, val message: String?) : ViewCommand<CommentsView>("showEmptyError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showEmptyError(show, message)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowEmptyViewCommand(val show: Boolean) : ViewCommand<CommentsView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showEmptyView(show)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowRefreshProgressCommand(val show: Boolean) : ViewCommand<CommentsView>("showRefreshProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showRefreshProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowPageProgressCommand(val show: Boolean) : ViewCommand<CommentsView>("showPageProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showPageProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Empty progress is kept apart from refresh and page progress, so replay can restore all three
     * at once.
     */
    inner class ShowEmptyProgressCommand(val show: Boolean) : ViewCommand<CommentsView>("showEmptyProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showEmptyProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ClearFieldCommand : ViewCommand<CommentsView>("clearField", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.clearField()
            getCurrentState(mvpView).add(this)
        }
    }

    inner class HideListCommand : ViewCommand<CommentsView>("hideList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.hideList()
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Holds the list reference passed to showItems and hands that same reference to the view on
     * replay.
     */
    inner class ShowItemsCommand(val items: List<Comment>) : ViewCommand<CommentsView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CommentsView) {
            mvpView.showItems(items)
            getCurrentState(mvpView).add(this)
        }
    }
}
