/*
 * Stands between HappinessPresenter and its views: each showMessage call becomes a command that
 * goes to every attached view and is added to that view's current state. Commands use the
 * one-execution strategy, so a message is held only until it has been delivered, not replayed on
 * later reattachments.
 */
package site.brirolia.android.presentation.mvp.happiness

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

open class `HappinessView$$State` : MvpViewState<HappinessView>(), HappinessView {

    inner class ShowMessageCommand(val message: String) :
        ViewCommand<HappinessView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HappinessView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }

    }

    private val mViewCommands = ViewCommands<HappinessView>()

    override fun restoreState(view: HappinessView, currentState: MutableSet<ViewCommand<HappinessView>>) {
        if (mViewCommands.isEmpty()) {
            return
        }
        mViewCommands.reapply(view, currentState)
    }

    override fun showMessage(message: String) {
        val command: ViewCommand<HappinessView>
        command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        // With no view attached, this return skips afterApply, so the command stays queued and
        // restoreState delivers it when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

}
