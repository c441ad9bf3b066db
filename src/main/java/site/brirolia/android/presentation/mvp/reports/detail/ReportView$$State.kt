/*
 * Moxy view state for ReportView. Each interface call becomes a command that is queued by its
 * strategy, applied to every attached view and recorded in that view's current state. restoreState
 * later replays the queued commands to a view that attaches or is recreated. showReport,
 * toggleLoading and showCommonProgress keep only their latest call, while shareReport and
 * showMessage are dropped after one delivery.
 */
package site.brirolia.android.presentation.mvp.reports.detail

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import site.brirolia.android.common.models.Report

open class `ReportView$$State` : MvpViewState<ReportView>(), ReportView {

    override fun restoreState(view: ReportView?, currentState: MutableSet<ViewCommand<ReportView>>?) {
        // Nothing queued means nothing to replay. Otherwise reapply sends each queued command the
        // view has not yet received.
        if (mViewCommands.isEmpty()) {
            return
        }
        mViewCommands.reapply(view, currentState)
    }

    /**
     * Shared command queue that restoreState replays and that every method updates through
     * beforeApply and afterApply.
     */
    private var mViewCommands: ViewCommands<ReportView> = ViewCommands()

    override fun showReport(report: Report) {
        val showReportCommand = ShowReportCommand(report)
        // beforeApply runs first so the command is queued even when no view is attached. For
        // example, a report that loads while no view is attached is shown on the next attach.
        mViewCommands.beforeApply(showReportCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            // Adding the command to the current state marks it as delivered, so a later
            // restoreState does not reapply it to this view.
            getCurrentState(view).add(showReportCommand)
            view.showReport(report)
        }

        // afterApply lets the strategy prune the queue. Under AddToEndSingleStrategy the command
        // stays queued for later views.
        mViewCommands.afterApply(showReportCommand)
    }

    override fun toggleLoading(show: Boolean) {
        val toggleLoadingCommand = ToggleLoadingCommand(show)
        mViewCommands.beforeApply(toggleLoadingCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(toggleLoadingCommand)
            view.toggleLoading(show)
        }

        mViewCommands.afterApply(toggleLoadingCommand)
    }

    override fun shareReport(tag: String, link: String?, text: String) {
        val shareReportCommand = ShareReportCommand(tag, link, text)
        mViewCommands.beforeApply(shareReportCommand)

        // With no view attached, afterApply is skipped, so a one-shot share stays queued and runs
        // once on the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(shareReportCommand)
            view.shareReport(tag, link, text)
        }

        mViewCommands.afterApply(shareReportCommand)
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
     * On replay, restoreState calls apply, which repeats the direct call and records delivery in
     * the view's current state.
     */
    inner class ShowReportCommand(val report: Report) : ViewCommand<ReportView>("showReport", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ReportView) {
            mvpView.showReport(report)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Only the newest toggle is kept. For example, after toggleLoading(true) and then
     * toggleLoading(false), a new view receives only false.
     */
    inner class ToggleLoadingCommand(val show: Boolean) : ViewCommand<ReportView>("toggleLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ReportView) {
            mvpView.toggleLoading(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Applied once and then dropped from replay, so a re-attached view does not share again.
     */
    inner class ShareReportCommand(@JvmField val tag: String, val link: String?, val text: String) : ViewCommand<ReportView>("shareReport", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ReportView) {
            mvpView.shareReport(tag, link, text)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Follows the same keep-the-latest rule as toggleLoading under the showCommonProgress tag, so
     * getLink's final false replaces its earlier true.
     */
    inner class ShowCommonProgressCommand(val show: Boolean) : ViewCommand<ReportView>("showCommonProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ReportView) {
            mvpView.showCommonProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Dropped after delivery like ShareReportCommand, so an error message from loadReport appears
     * once and not again after the view is recreated.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<ReportView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ReportView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }

}
