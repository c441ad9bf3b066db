/*
 * Stands between AccountPresenter and its views: each AccountView call becomes a command, queued
 * under its strategy and run on every attached view. restoreState replays the queue to a view that
 * attaches later, skipping commands already in that view's current state. showData stays queued
 * (AddToEndStrategy), so a new view gets every earlier showData in order; showMessage leaves the
 * queue once delivered.
 */
package site.brirolia.android.presentation.mvp.profile.account

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `AccountView$$State` : MvpViewState<AccountView>(), AccountView {

    private val mViewCommands = ViewCommands<AccountView>()

    override fun restoreState(view: AccountView?, currentState: MutableSet<ViewCommand<AccountView>>?) {
        if (mViewCommands.isEmpty) return

        mViewCommands.reapply(view, currentState)
    }

    override fun showData(email: String?, name: String?) {
        val command = ShowDataCommand(email, name)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showData(email, name)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, which leaves the one-shot
        // showMessage command queued, so the message is shown once a view attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowDataCommand(
        val email: String?, val name: String?
    ) : ViewCommand<AccountView>("showData", AddToEndStrategy::class.java) {

        override fun apply(mvpView: AccountView) {
            mvpView.showData(email, name)

            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<AccountView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AccountView) {
            mvpView.showMessage(message)

            getCurrentState(mvpView).add(this)
        }
    }
}
