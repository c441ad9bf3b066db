/*
 * Queues the calls made to a paginated transactions screen and runs each on every attached view.
 * Each public method keeps the same order: build a command, let the queue apply its strategy
 * (beforeApply), mark the command in each view's current state and call the view, then afterApply.
 * Every command but showMessage uses AddToEndStrategy, so the queue keeps each call and
 * restoreState replays them all, in order, to a view that attaches later; showMessage is one-shot.
 */
package site.brirolia.android.presentation.mvp.transactions

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import site.brirolia.android.common.models.Transaction

/**
 * Implements MyTransactionsView itself, so the presenter calls it as if it were the view.
 */
class `MyTransactionsView$$State` : MvpViewState<MyTransactionsView>(), MyTransactionsView {

    /**
     * The command queue that outlives attached views and is what restoreState replays.
     */
    private val mViewCommands = ViewCommands<MyTransactionsView>()

    override fun restoreState(view: MyTransactionsView?, currentState: Set<ViewCommand<MyTransactionsView>>?) {
        if (mViewCommands.isEmpty) {
            return
        }
        // Commands already in currentState for this view are skipped, so a view that stayed
        // attached is not updated twice.
        mViewCommands.reapply(view, currentState)
    }

    override fun showItems(items: List<Transaction>) {
        val showItemsCommand = ShowItemsCommand(items)

        // beforeApply runs before the view check, so the call is queued even when no view is
        // attached.
        mViewCommands.beforeApply(showItemsCommand)

        // This return also skips afterApply; under AddToEndStrategy that changes nothing, as
        // afterApply keeps the command either way.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            // Recorded here because the view is updated directly rather than through
            // ShowItemsCommand.apply.
            getCurrentState(view).add(showItemsCommand)
            view.showItems(items)
        }

        mViewCommands.afterApply(showItemsCommand)
    }

    /**
     * Holds the page data for replay; apply both updates the view and records itself, which is the
     * path reapply takes.
     */
    inner class ShowItemsCommand internal constructor(val items: List<Transaction>) : ViewCommand<MyTransactionsView>("showItems", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.showItems(items)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Under AddToEndStrategy a later showItems does not remove this command; a replay runs
     * hideList and then whatever was queued after it, in call order.
     */
    override fun hideList() {
        val hideListCommand = HideListCommand()

        mViewCommands.beforeApply(hideListCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(hideListCommand)
            view.hideList()
        }

        mViewCommands.afterApply(hideListCommand)
    }

    inner class HideListCommand internal constructor() : ViewCommand<MyTransactionsView>("hideList", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.hideList()
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Example: showEmptyProgress(true) then showEmptyProgress(false) leaves both queued; a view
     * attaching afterwards runs true, then false, and ends without the progress.
     */
    override fun showEmptyProgress(show: Boolean) {
        val showEmptyProgressCommand = ShowEmptyProgressCommand(show)

        mViewCommands.beforeApply(showEmptyProgressCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(showEmptyProgressCommand)
            view.showEmptyProgress(show)
        }

        mViewCommands.afterApply(showEmptyProgressCommand)
    }

    inner class ShowEmptyProgressCommand internal constructor(val show: Boolean) : ViewCommand<MyTransactionsView>("showEmptyProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.showEmptyProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Each call adds one command that nothing later removes, so repeated page loads lengthen the
     * replay; the view ends in the last state sent.
     */
    override fun showPageProgress(show: Boolean) {
        val showPageProgressCommand = ShowPageProgressCommand(show)

        mViewCommands.beforeApply(showPageProgressCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(showPageProgressCommand)
            view.showPageProgress(show)
        }

        mViewCommands.afterApply(showPageProgressCommand)
    }

    inner class ShowPageProgressCommand internal constructor(val show: Boolean) : ViewCommand<MyTransactionsView>("showPageProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.showPageProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * showRefreshProgress and showEmptyProgress have separate tags, and queuing one never affects
     * the other.
     */
    override fun showRefreshProgress(show: Boolean) {
        val showRefreshProgressCommand = ShowRefreshProgressCommand(show)

        mViewCommands.beforeApply(showRefreshProgressCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(showRefreshProgressCommand)
            view.showRefreshProgress(show)
        }

        mViewCommands.afterApply(showRefreshProgressCommand)
    }

    inner class ShowRefreshProgressCommand internal constructor(val show: Boolean) : ViewCommand<MyTransactionsView>("showRefreshProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.showRefreshProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * show=false is queued like show=true; a replay runs both and ends with the value sent last.
     */
    override fun showEmptyView(show: Boolean) {
        val showEmptyViewCommand = ShowEmptyViewCommand(show)

        mViewCommands.beforeApply(showEmptyViewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(showEmptyViewCommand)
            view.showEmptyView(show)
        }

        mViewCommands.afterApply(showEmptyViewCommand)
    }

    inner class ShowEmptyViewCommand internal constructor(val show: Boolean) : ViewCommand<MyTransactionsView>("showEmptyView", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.showEmptyView(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * message may be null; it is stored and passed to the view unchanged, both on first delivery
     * and on replay.
     */
    override fun showEmptyError(show: Boolean, message: String?) {
        val showEmptyErrorCommand = ShowEmptyErrorCommand(show, message)

        mViewCommands.beforeApply(showEmptyErrorCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(showEmptyErrorCommand)
            view.showEmptyError(show, message)
        }

        mViewCommands.afterApply(showEmptyErrorCommand)
    }

    inner class ShowEmptyErrorCommand internal constructor(val show: Boolean, val message: String?) : ViewCommand<MyTransactionsView>("showEmptyError", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.showEmptyError(show, message)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Takes no arguments, yet each call is still a separate queued command, so two calls replay
     * twice.
     */
    override fun showNetworkError() {
        val showNetworkErrorCommand = ShowNetworkErrorCommand()

        mViewCommands.beforeApply(showNetworkErrorCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(showNetworkErrorCommand)
            view.showNetworkError()
        }

        mViewCommands.afterApply(showNetworkErrorCommand)
    }

    inner class ShowNetworkErrorCommand internal constructor() : ViewCommand<MyTransactionsView>("showNetworkError", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.showNetworkError()
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Kept under AddToEndStrategy like the paging progress methods, so a replay runs every earlier
     * value in order.
     */
    override fun showCommonProgress(show: Boolean) {
        val showCommonProgressCommand = ShowCommonProgressCommand(show)

        mViewCommands.beforeApply(showCommonProgressCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(showCommonProgressCommand)
            view.showCommonProgress(show)
        }

        mViewCommands.afterApply(showCommonProgressCommand)
    }

    inner class ShowCommonProgressCommand internal constructor(val show: Boolean) : ViewCommand<MyTransactionsView>("showCommonProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.showCommonProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Sent with no view attached, the message stays queued until a view attaches, because
     * afterApply is skipped.
     */
    override fun showMessage(message: String) {
        val showMessageCommand = ShowMessageCommand(message)

        mViewCommands.beforeApply(showMessageCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(showMessageCommand)
            view.showMessage(message)
        }

        mViewCommands.afterApply(showMessageCommand)
    }

    /**
     * OneExecutionStateStrategy drops this from the queue in afterApply once the attached views
     * have it, so a view attaching later does not see the message again.
     */
    inner class ShowMessageCommand internal constructor(val message: String) : ViewCommand<MyTransactionsView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: MyTransactionsView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }
}
