/*
 * Turns every RefTransactionsView call into a recorded command, so a presenter can call the view
 * whether or not a screen is attached. Each method wraps its arguments in a ViewCommand and hands
 * it to the shared queue through beforeApply. It then forwards the call to every attached view,
 * noting the command in that view's current state, and finally calls afterApply. When a view
 * attaches later, restoreState replays the queue and skips commands that view already received.
 * How long a command stays queued depends on the strategy its inner class names: every command
 * here uses AddToEndStrategy except showMessage, which uses OneExecutionStateStrategy.
 */
package site.brirolia.android.presentation.mvp.transactionsref

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import site.brirolia.android.common.models.Transaction

/**
 * Records view commands and replays them to attached views.
 */
class `RefTransactionsView$$State` : MvpViewState<RefTransactionsView>(), RefTransactionsView {

    /**
     * Queue shared by all attached views; commands enter in call order, and it is the only source
     * replayed when a view attaches.
     */
    private val mViewCommands = ViewCommands<RefTransactionsView>()

    /**
     * Receives the view being attached and the commands it already holds; with nothing queued
     * there is nothing to replay, so it returns at once.
     */
    override fun restoreState(view: RefTransactionsView?, currentState: Set<ViewCommand<RefTransactionsView>>?) {
        if (mViewCommands.isEmpty) {
            return
        }
        // Reapplies queued commands in order, skipping those found in currentState so the view
        // does not get the same command twice.
        mViewCommands.reapply(view, currentState)
    }

    override fun showItems(items: List<Transaction>) {
        val showItemsCommand = ShowItemsCommand(items)

        // Queues the command before any delivery, so it is kept even when no view is attached;
        // under AddToEndStrategy it simply goes to the end of the queue.
        mViewCommands.beforeApply(showItemsCommand)

        // With no attached view the method returns before afterApply, which leaves the command
        // queued for the next restoreState.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            // Recorded in this view's state before the call, so a later restoreState for the same
            // view treats it as already delivered.
            getCurrentState(view).add(showItemsCommand)
            view.showItems(items)
        }

        // Under AddToEndStrategy this leaves the command queued, so every item list shown so far
        // is replayed, in call order, to a view that attaches later.
        mViewCommands.afterApply(showItemsCommand)
    }

    /**
     * Replay wrapper for the list passed to showItems; apply both delivers the list and marks it
     * delivered for that view.
     */
    inner class ShowItemsCommand internal constructor(val items: List<Transaction>) : ViewCommand<RefTransactionsView>("showItems", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.showItems(items)
            // Same bookkeeping as the live path, so replayed and live commands leave the view's
            // state looking the same.
            getCurrentState(mvpView).add(this)
        }
    }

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

    /**
     * Takes no arguments, yet each hideList call creates a distinct command, so repeated calls
     * queue one entry each.
     */
    inner class HideListCommand internal constructor() : ViewCommand<RefTransactionsView>("hideList", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.hideList()
            getCurrentState(mvpView).add(this)
        }
    }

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

    /**
     * Example: showEmptyProgress(true) followed by showEmptyProgress(false) queues two commands; a
     * view attached afterwards gets true and then false, and ends with the progress hidden.
     */
    inner class ShowEmptyProgressCommand internal constructor(val show: Boolean) : ViewCommand<RefTransactionsView>("showEmptyProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.showEmptyProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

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

    inner class ShowPageProgressCommand internal constructor(val show: Boolean) : ViewCommand<RefTransactionsView>("showPageProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.showPageProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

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

    inner class ShowRefreshProgressCommand internal constructor(val show: Boolean) : ViewCommand<RefTransactionsView>("showRefreshProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.showRefreshProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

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

    inner class ShowEmptyViewCommand internal constructor(val show: Boolean) : ViewCommand<RefTransactionsView>("showEmptyView", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.showEmptyView(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * The message may be null; it is stored as given and passed unchanged both to live views and
     * on replay.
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

    inner class ShowEmptyErrorCommand internal constructor(val show: Boolean, val message: String?) : ViewCommand<RefTransactionsView>("showEmptyError", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.showEmptyError(show, message)
            getCurrentState(mvpView).add(this)
        }
    }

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

    inner class ShowNetworkErrorCommand internal constructor() : ViewCommand<RefTransactionsView>("showNetworkError", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.showNetworkError()
            getCurrentState(mvpView).add(this)
        }
    }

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

    inner class ShowCommonProgressCommand internal constructor(val show: Boolean) : ViewCommand<RefTransactionsView>("showCommonProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.showCommonProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Unlike the other commands, this one is meant to reach a view once: OneExecutionStateStrategy
     * queues it in beforeApply and removes it in afterApply.
     */
    override fun showMessage(message: String) {
        val showMessageCommand = ShowMessageCommand(message)

        mViewCommands.beforeApply(showMessageCommand)

        // If no view is attached, the message stays queued and is shown to the next restored view;
        // replay then calls the strategy's afterApply, which removes it.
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
     * Holds the message text and goes through the same apply path as the other commands; only its
     * strategy differs.
     */
    inner class ShowMessageCommand internal constructor(val message: String) : ViewCommand<RefTransactionsView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RefTransactionsView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }
}
