/*
 * Turns each SplashView call into a command, forwards it to every attached view and keeps it in
 * viewCommands so that restoreState can replay it to a view attaching later. authSuccess uses
 * AddToEndSingleStrategy, so its latest call is kept, while showMessage uses
 * OneExecutionStateStrategy.
 */
package site.brirolia.android.presentation.mvp.splash

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Name follows Moxy's generated-class naming convention.
class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {
    private val viewCommands: ViewCommands<SplashView> = ViewCommands()

    override fun restoreState(view: SplashView, currentState: Set<ViewCommand<SplashView>>) {
        if (viewCommands.isEmpty()) {
            return
        }
        // currentState holds the commands the view already received, which lets reapply skip them.
        viewCommands.reapply(view, currentState)
    }

    override fun authSuccess() {
        val command = AuthSuccessCommand()
        // The command is recorded before the check for views, so it is still replayed when a view
        // attaches later.
        viewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            // The command is marked as applied before the call, so a later restore does not
            // deliver it to this view again.
            getCurrentState(view).add(command)
            view.authSuccess()
        }
        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showMessage(message)
        }
        // When no view is attached, afterApply is skipped, so a one-shot message stays recorded
        // until a view restores.
        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String)
        : ViewCommand<SplashView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showMessage(message)
            // apply runs during reapply, and it also marks the command as received by that view.
            getCurrentState(mvpView).add(this)
        }
    }

    inner class AuthSuccessCommand
        : ViewCommand<SplashView>("authSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.authSuccess()
            getCurrentState(mvpView).add(this)
        }
    }
}
