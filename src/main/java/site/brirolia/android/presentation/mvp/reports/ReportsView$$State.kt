/*
 * Moxy view state for ReportsView. Each showMessage call becomes a command that is sent to every
 * attached view and queued for replay according to its strategy.
 */
package site.brirolia.android.presentation.mvp.reports

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

open class `ReportsView$$State` : MvpViewState<ReportsView>(), ReportsView {

    override fun restoreState(view: ReportsView?, currentState: MutableSet<ViewCommand<ReportsView>>?) {
        // With no queued commands there is nothing to replay onto a newly attached view.
        if (mViewCommands.isEmpty()) {
            return
        }
        mViewCommands.reapply(view, currentState)
    }

    private var mViewCommands: ViewCommands<ReportsView> = ViewCommands()

    override fun showMessage(message: String) {
        val showMessageCommand = ShowMessageCommand(message)
        mViewCommands.beforeApply(showMessageCommand)

        // With no view attached, the command stays queued after beforeApply and is delivered on
        // the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(showMessageCommand)
            view.showMessage(message)
        }

        // Under OneExecutionStateStrategy this removes the message from the queue, so it is shown
        // only once.
        mViewCommands.afterApply(showMessageCommand)
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<ReportsView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ReportsView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }

}
