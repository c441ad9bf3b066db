/*
 * Sits between a presenter and its attached report list views. Each call becomes a command object,
 * which is queued according to its strategy and then run on every currently attached view. The
 * queue lets a view that attaches later, such as after recreation, catch up by replaying what it
 * missed. Each view's current-state set records which commands it has already received, so replay
 * does not repeat them. The command classes are inner so that their apply can record into that
 * same per-view state.
 */
package site.brirolia.android.presentation.mvp.reports.list

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import site.brirolia.android.common.models.Report

/**
 * Acts as the view itself toward the presenter, implementing ReportsListView so presenter calls
 * land here instead of on a real screen.
 */
class `ReportsListView$$State` : MvpViewState<ReportsListView>(), ReportsListView {

    /**
     * Called when a view attaches. With nothing queued there is nothing to replay; otherwise the
     * queued commands are reapplied to the view, with currentState holding what that view already
     * has.
     */
    override fun restoreState(view: ReportsListView?, currentState: MutableSet<ViewCommand<ReportsListView>>?) {
        if (mViewCommands.isEmpty) {
            return
        }
        mViewCommands.reapply(view, currentState)
    }

    /**
     * A single queue of pending commands shared across all views; each public method feeds it
     * through beforeApply and afterApply, and restoreState reads from it.
     */
    private val mViewCommands = ViewCommands<ReportsListView>()

    /**
     * Uses SkipStrategy, so beforeApply does not keep it: if no view is attached, the share
     * request is lost rather than delivered later.
     */
    override fun shareReport(tag: String, link: String?, text: String) {
        val command = ShareReportCommand(tag, link, text)
        // Lets the strategy update the queue before delivery; for most commands this stores the
        // command so that a view attaching later still receives it.
        mViewCommands.beforeApply(command)

        // With no attached view, returning here skips afterApply, so the queued command stays in
        // place until restoreState replays it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            // Marks the command as already seen by this view before delivering it, so a later
            // restoreState for the same view does not replay it.
            getCurrentState(view).add(command)
            view.shareReport(tag, link, text)
        }

        // Lets the strategy tidy the queue once every view has the command; a one-execution
        // command is dropped at this point.
        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingle, a newer list replaces the previously queued one, so a reattached view
     * sees only the latest items rather than each earlier list.
     */
    override fun showItems(items: List<Report>) {
        val command = ShowItemsCommand(items)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showItems(items)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideList() {
        val command = HideListCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.hideList()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Example: calling showEmptyProgress(true) and then showEmptyProgress(false) while no view is
     * attached leaves only the false command queued, so an attaching view gets no spinner.
     */
    override fun showEmptyProgress(show: Boolean) {
        val command = ShowEmptyProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showEmptyProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPageProgress(show: Boolean) {
        val command = ShowPageProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showPageProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRefreshProgress(show: Boolean) {
        val command = ShowRefreshProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showRefreshProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showEmptyView(show: Boolean) {
        val command = ShowEmptyViewCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showEmptyView(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The message may be null and is passed through to the view unchanged.
     */
    override fun showEmptyError(show: Boolean, message: String?) {
        val command = ShowEmptyErrorCommand(show, message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showEmptyError(show, message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNetworkError() {
        val command = ShowNetworkErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showNetworkError()
        }

        mViewCommands.afterApply(command)
    }

    override fun showCommonProgress(show: Boolean) {
        val command = ShowCommonProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showCommonProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The only method here whose command uses OneExecutionStateStrategy: it is delivered once and
     * is not replayed after it has reached a view.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command's apply records itself in the view's state after running, matching what the
     * public methods do when they deliver directly.
     */
    inner class ShowMessageCommand constructor(val message: String) : ViewCommand<ReportsListView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.showMessage(message)
            getCurrentState(view).add(this)
        }
    }

    inner class ShowCommonProgressCommand constructor(val show: Boolean) : ViewCommand<ReportsListView>("showCommonProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.showCommonProgress(show)
            getCurrentState(view).add(this)
        }
    }

    /**
     * Carries no arguments, so under AddToEndSingle any repeated call simply replaces the earlier
     * queued one.
     */
    inner class ShowNetworkErrorCommand constructor() : ViewCommand<ReportsListView>("showNetworkError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.showNetworkError()
            getCurrentState(view).add(this)
        }
    }

    inner class ShowEmptyErrorCommand constructor(val show: Boolean, val message: String?) : ViewCommand<ReportsListView>("showEmptyError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.showEmptyError(show, message)
            getCurrentState(view).add(this)
        }
    }

    inner class ShowEmptyViewCommand constructor(val show: Boolean) : ViewCommand<ReportsListView>("showEmptyView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.showEmptyView(show)
            getCurrentState(view).add(this)
        }
    }

    inner class ShowRefreshProgressCommand constructor(val show: Boolean) : ViewCommand<ReportsListView>("showRefreshProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.showRefreshProgress(show)
            getCurrentState(view).add(this)
        }
    }

    inner class ShowPageProgressCommand constructor(val show: Boolean) : ViewCommand<ReportsListView>("showPageProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.showPageProgress(show)
            getCurrentState(view).add(this)
        }
    }

    inner class ShowEmptyProgressCommand constructor(val show: Boolean) : ViewCommand<ReportsListView>("showEmptyProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.showEmptyProgress(show)
            getCurrentState(view).add(this)
        }
    }

    inner class HideListCommand constructor() : ViewCommand<ReportsListView>("hideList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.hideList()
            getCurrentState(view).add(this)
        }
    }

    /**
     * Holds the list reference passed in, so replay hands the view that same list.
     */
    inner class ShowItemsCommand constructor(val items: List<Report>) : ViewCommand<ReportsListView>("showItems", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.showItems(items)
            getCurrentState(view).add(this)
        }
    }

    inner class ShareReportCommand constructor(@JvmField val tag: String, val link: String?, val text: String) : ViewCommand<ReportsListView>("shareReport", SkipStrategy::class.java) {

        override fun apply(view: ReportsListView) {
            view.shareReport(tag, link, text)
            getCurrentState(view).add(this)
        }
    }
}
