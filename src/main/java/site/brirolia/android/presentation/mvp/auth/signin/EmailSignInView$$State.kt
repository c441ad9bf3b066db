/*
 * Mirrors EmailSignInView for the presenter, recording each call as a command so views that attach
 * later can catch up. Each method wraps its argument in a command and passes it to the command
 * list through beforeApply. It then records the command in each attached view's current state,
 * calls that view, and ends with afterApply. restoreState replays the list on an attaching view.
 */
package site.brirolia.android.presentation.mvp.auth.signin

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

open class `EmailSignInView$$State` : MvpViewState<EmailSignInView>(), EmailSignInView {
    override fun restoreState(view: EmailSignInView?, currentState: Set<ViewCommand<EmailSignInView>?>?) {
        if (mViewCommands.isEmpty()) {
            return
        }
        mViewCommands.reapply(view, currentState)
    }

    private var mViewCommands: ViewCommands<EmailSignInView> = ViewCommands<EmailSignInView>()

    open inner class ToggleLoadingCommand(val value: Boolean) : ViewCommand<EmailSignInView>(
            "toggleLoading", AddToEndStrategy::class.java) {

        override fun apply(mvpView: EmailSignInView?) {
            mvpView!!.toggleLoading(value)
            getCurrentState(mvpView!!).add(this)
        }
    }

    override fun toggleLoading(value: Boolean) {
        val command: ToggleLoadingCommand = ToggleLoadingCommand(value)
        mViewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped, so a command that afterApply would drop,
        // such as a one-shot message, stays queued until restoreState replays it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.toggleLoading(value)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The message is dropped once it has been delivered, so later restores do not show it again.
     */
    open inner class ShowMessageCommand(val message: String) : ViewCommand<EmailSignInView>(
            "showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: EmailSignInView?) {
            mvpView!!.showMessage(message)
            getCurrentState(mvpView!!).add(this)
        }
    }

    override fun showMessage(message: String) {
        val command: ShowMessageCommand = ShowMessageCommand(message)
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
}
