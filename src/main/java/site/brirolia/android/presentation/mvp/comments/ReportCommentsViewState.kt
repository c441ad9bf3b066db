/*
 * Keeps the calls made on ReportCommentsView so a view can be rebuilt when it attaches, and
 * forwards each call to the views attached now. Each public method wraps its arguments in a
 * command and lets mViewCommands file it under the command's strategy. It then calls every
 * attached view, marks the command in that view's current state, and tells mViewCommands the
 * command was applied. On attach, restoreState replays stored commands through each command's
 * apply. Five commands use AddToEndSingleStrategy, so only the newest call of each survives;
 * ShowMessageCommand uses OneExecutionStateStrategy.
 */
package site.brirolia.android.presentation.mvp.comments

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment

open class `ReportCommentsView$$State` : MvpViewState<ReportCommentsView>(), ReportCommentsView {

    /**
     * Wraps showMessage, which comes in through BaseView. With OneExecutionStateStrategy, a
     * message is kept only until it has been shown, so a later attach does not repeat it.
     */
    inner class ShowMessageCommand constructor(val message: String) : ViewCommand<ReportCommentsView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: ReportCommentsView) {
            mvpView.showMessage(message)
            // Records the command in this view's current state, which is the set that restoreState
            // passes to reapply for that view.
            this@`ReportCommentsView$$State`.getCurrentState(mvpView).add(this)
        }
    }

    inner class ClearFieldCommand constructor() : ViewCommand<ReportCommentsView>("clearField",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ReportCommentsView) {
            mvpView.clearField()
            this@`ReportCommentsView$$State`.getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowSendProgressCommand constructor(val show: Boolean) : ViewCommand<ReportCommentsView>("showSendProgress",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ReportCommentsView) {
            mvpView.showSendProgress(show)
            this@`ReportCommentsView$$State`.getCurrentState(mvpView).add(this)
        }
    }

    inner class InitReplyCommand constructor(val comment: Comment) : ViewCommand<ReportCommentsView>("initReply",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ReportCommentsView) {
            mvpView.initReply(comment)
            this@`ReportCommentsView$$State`.getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowItemsCommand constructor(val comments: List<Comment>) : ViewCommand<ReportCommentsView>("showItems",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: ReportCommentsView) {
            mvpView.showItems(comments)
            this@`ReportCommentsView$$State`.getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowDataCommand constructor(val report: Report) : ViewCommand<ReportCommentsView>("showData", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportCommentsView) {
            mvpView.showData(report)
            this@`ReportCommentsView$$State`.getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Queue of commands waiting to be replayed. What stays in it depends on each command's
     * strategy, which is applied in beforeApply and afterApply.
     */
    private val mViewCommands: ViewCommands<ReportCommentsView> =
            ViewCommands()

    /**
     * Called when a view attaches. currentState holds the commands that view has already received,
     * and an empty queue means there is nothing to replay.
     */
    override fun restoreState(
            view: ReportCommentsView,
            currentState: Set<ViewCommand<ReportCommentsView>>) {
        if (this.mViewCommands.isEmpty) {
            return
        }
        this.mViewCommands.reapply(view, currentState)
    }

    /**
     * Every override below follows the same pattern. beforeApply comes first, so the call is
     * stored even when no view is attached.
     */
    override fun showData(report: Report) {
        val command = ShowDataCommand(report)
        this.mViewCommands.beforeApply(command)
        // With no attached view, the method stops before afterApply and the command stays queued,
        // so the next view to attach receives it on restore. For showMessage, this is how a
        // message sent while no view is attached still appears once.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }

        for (view in this.mViews) {
            this.getCurrentState(view).add(command)
            view.showData(report)
        }

        // Runs only after every attached view has received the call. Under
        // OneExecutionStateStrategy, this is the step that removes the message from the queue.
        this.mViewCommands.afterApply(command)
    }

    override fun showItems(comments: List<Comment>) {
        val command = ShowItemsCommand(comments)
        this.mViewCommands.beforeApply(command)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }

        for (view in this.mViews) {
            this.getCurrentState(view).add(command)
            view.showItems(comments)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun initReply(comment: Comment) {
        val command = InitReplyCommand(comment)
        this.mViewCommands.beforeApply(command)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }

        for (view in this.mViews) {
            this.getCurrentState(view).add(command)
            view.initReply(comment)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showSendProgress(show: Boolean) {
        val command = ShowSendProgressCommand(show)
        this.mViewCommands.beforeApply(command)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }

        for (view in this.mViews) {
            this.getCurrentState(view).add(command)
            view.showSendProgress(show)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun clearField() {
        val command = ClearFieldCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }

        for (view in this.mViews) {
            this.getCurrentState(view).add(command)
            view.clearField()
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * Same steps as the other overrides; only the strategy of ShowMessageCommand differs.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }

        for (view in this.mViews) {
            this.getCurrentState(view).add(command)
            view.showMessage(message)
        }

        this.mViewCommands.afterApply(command)
    }
}
