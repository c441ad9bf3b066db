/*
 * Mirrors every ReportsSearchView call to the attached views while recording it as a command
 * object in mViewCommands, so a view that attaches or reattaches later can be brought up to date.
 * Each override builds a command, lets the queue apply that command's strategy through
 * beforeApply, forwards the call to each attached view and records it in that view's current
 * state, then calls afterApply. restoreState replays the queue, and each command's apply calls
 * back into the view and marks itself as received. The tags and strategy classes in the commands
 * must match the interface method names and annotations.
 */
package site.brirolia.android.presentation.mvp.search_report

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import site.brirolia.android.common.models.Report

// Named as Moxy expects to find the view state for ReportsSearchView
class `ReportsSearchView$$State` : MvpViewState<ReportsSearchView>(), ReportsSearchView {

    /**
     * Commands kept for replay; the strategy named by each command decides whether a new entry
     * replaces an older one with the same tag or is dropped once it has run.
     */
    private var mViewCommands: ViewCommands<ReportsSearchView> = ViewCommands()

    /**
     * Called when a view attaches. currentState holds the commands that view has already received,
     * so the replay can skip them.
     */
    public override fun restoreState(view: ReportsSearchView, currentState: Set<ViewCommand<ReportsSearchView>>?) {
        // With nothing queued there is nothing to replay.
        if (mViewCommands.isEmpty()) {
            return
        }

        mViewCommands.reapply(view, currentState)
    }

    override fun showQueryText(text: String) {
        val command = ShowQueryTextCommand(text)
        // The queue is updated before any view is touched, so the call is stored even with no view
        // attached. Under AddToEndSingleStrategy an earlier showQueryText entry is replaced, e.g.
        // calls with "a" and then "ab" leave only "ab" to replay.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued until a view attaches and
        // restoreState replays it.
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            // Recording the command in this view's own state marks it as received, so a later
            // restoreState for the same view does not apply it twice.
            getCurrentState(view)!!.add(command)
            view.showQueryText(text)
        }

        // Runs once, after all attached views have had the call; for strategies that drop commands
        // after use, this is where the entry leaves the queue.
        mViewCommands.afterApply(command)
    }

    override fun showSearchHistory(historyItems: List<String>) {
        val command = ShowSearchHistoryCommand(historyItems)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.showSearchHistory(historyItems)
        }

        mViewCommands.afterApply(command)
    }

    override fun updateSearchHistory(show: Boolean, text: String?) {
        val command = UpdateSearchHistoryCommand(show, text)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.updateSearchHistory(show, text)
        }

        mViewCommands.afterApply(command)
    }

    override fun showReports(reports: List<Report>) {
        val command = ShowReportsCommand(reports)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.showReports(reports)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideReportsList() {
        // A new instance is made on every call; the queue matches entries by their tag string, so
        // only the newest hideReportsList entry is kept.
        val command = HideReportsListCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.hideReportsList()
        }

        mViewCommands.afterApply(command)
    }

    override fun showEmptyProgress(show: Boolean) {
        val command = ShowEmptyProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.showEmptyProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPageProgress(show: Boolean) {
        val command = ShowPageProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.showPageProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRefreshProgress(show: Boolean) {
        val command = ShowRefreshProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.showRefreshProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showEmptyView(query: String, show: Boolean) {
        val command = ShowEmptyViewCommand(query, show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.showEmptyView(query, show)
        }

        mViewCommands.afterApply(command)
    }

    override fun shareProject(tag: String, link: String?, text: String) {
        val command = ShareProjectCommand(tag, link, text)
        mViewCommands.beforeApply(command)

        // With no view attached, the share command stays in the queue rather than being lost, and
        // it reaches the next view that attaches.
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.shareProject(tag, link, text)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showMessage comes from BaseView. Here it takes the same one-time path as shareProject, so a
     * message that has been shown is not replayed after reattachment.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            getCurrentState(view)!!.add(command)
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The tag identifies this command in the queue, and OneExecutionStateStrategy makes it run
     * once rather than stay for replay.
     */
    inner class ShowMessageCommand(val message:String) : ViewCommand<ReportsSearchView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.showMessage(message)
            // apply runs during replay, so adding itself here lets later restoreState calls see
            // that this view already has the message.
            getCurrentState(mvpView)!!.add(this)
        }
    }

    /**
     * The tag string must match the method name. Applied once, so a reattached view does not
     * share again.
     */
    inner class ShareProjectCommand(@JvmField val tag: String, val link: String?, val text: String) : ViewCommand<ReportsSearchView>("shareProject", OneExecutionStateStrategy::class.java) {
        /**
         * Only replay from the queue reaches this method; direct calls go through the shareProject
         * override above.
         */
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.shareProject(tag, link, text)
            getCurrentState(mvpView)!!.add(this)
        }
    }

    /**
     * query and show are replayed together. For example, showEmptyView("abc", true) followed by
     * showEmptyView("abc", false) leaves only the false call to replay.
     */
    inner class ShowEmptyViewCommand(val query: String, val show: Boolean) : ViewCommand<ReportsSearchView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.showEmptyView(query, show)
            getCurrentState(mvpView)!!.add(this)
        }
    }

    /**
     * The three progress commands have separate tags, so each keeps its own latest value. Replay
     * can therefore show page and refresh progress at once if both were last called with true.
     */
    inner class ShowRefreshProgressCommand(val show: Boolean) : ViewCommand<ReportsSearchView>("showRefreshProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.showRefreshProgress(show)
            getCurrentState(mvpView)!!.add(this)
        }
    }

    inner class ShowPageProgressCommand(val show: Boolean) : ViewCommand<ReportsSearchView>("showPageProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.showPageProgress(show)
            getCurrentState(mvpView)!!.add(this)
        }
    }

    inner class ShowEmptyProgressCommand(val show: Boolean) : ViewCommand<ReportsSearchView>("showEmptyProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.showEmptyProgress(show)
            getCurrentState(mvpView)!!.add(this)
        }
    }

    /**
     * hideReportsList and showReports have different tags, so both can be queued at once. Because
     * the strategy removes an old entry and appends the new one, replay follows the order of their
     * latest calls.
     */
    inner class HideReportsListCommand : ViewCommand<ReportsSearchView>("hideReportsList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.hideReportsList()
            getCurrentState(mvpView)!!.add(this)
        }
    }

    /**
     * No copy is made; the stored list is the same object the caller passed to showReports.
     */
    inner class ShowReportsCommand(val reports: List<Report>) : ViewCommand<ReportsSearchView>("showReports", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.showReports(reports)
            getCurrentState(mvpView)!!.add(this)
        }
    }

    /**
     * text may be null, matching the interface default, and it is stored and replayed as given.
     */
    inner class UpdateSearchHistoryCommand(val show: Boolean, val text: String?) : ViewCommand<ReportsSearchView>("updateSearchHistory", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.updateSearchHistory(show, text)
            getCurrentState(mvpView)!!.add(this)
        }
    }

    inner class ShowSearchHistoryCommand(val historyItems: List<String>) : ViewCommand<ReportsSearchView>("showSearchHistory", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.showSearchHistory(historyItems)
            getCurrentState(mvpView)!!.add(this)
        }
    }

    /**
     * The tag must equal the interface method name so that the queue groups every showQueryText
     * call under one entry.
     */
    inner class ShowQueryTextCommand(val text: String) : ViewCommand<ReportsSearchView>("showQueryText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReportsSearchView) {
            mvpView.showQueryText(text)
            getCurrentState(mvpView)!!.add(this)
        }
    }
}
