/*
 * Mirrors SignInView for the presenter, turning each view call into a command that is applied to
 * every attached view and kept in a shared command list. beforeApply and afterApply let each
 * command's strategy decide what stays in the list. restoreState uses that list to bring a newly
 * attached view up to date, and it does nothing when the list is empty.
 */
package site.brirolia.android.presentation.mvp.auth.signin

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

open class `SignInView$$State` : MvpViewState<SignInView>(), SignInView {
    override fun restoreState(view: SignInView?, currentState: Set<ViewCommand<SignInView>?>?) {
        if (mViewCommands.isEmpty()) {
            return
        }
        mViewCommands.reapply(view, currentState)
    }

    private var mViewCommands: ViewCommands<SignInView> = ViewCommands<SignInView>()

    /**
     * Every progress toggle is kept in order, so a restored view replays them and ends in the most
     * recent state.
     */
    open inner class ShowGlobalProgressCommand(val show: Boolean) : ViewCommand<SignInView>(
            "showGlobalProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: SignInView?) {
            mvpView!!.showGlobalProgress(show)
            getCurrentState(mvpView!!).add(this)
        }
    }

    override fun showGlobalProgress(show: Boolean) {
        val command: ShowGlobalProgressCommand = ShowGlobalProgressCommand(show)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showGlobalProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    open inner class ShowMessageCommand(val message: String) : ViewCommand<SignInView>(
            "showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SignInView?) {
            mvpView!!.showMessage(message)
            getCurrentState(mvpView!!).add(this)
        }
    }

    override fun showMessage(message: String) {
        val command: ShowMessageCommand = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)
        // Without attached views, the command waits in the list and is delivered when a view
        // attaches.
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
