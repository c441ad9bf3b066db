/*
 * Stands between SignUpPresenter and its attached SignUpView instances, recording each view call
 * as a command object. A call creates a command, passes it to the command queue, and runs it on
 * every attached view. When a view attaches later, restoreState replays the queued commands. Both
 * commands use the one-execution strategy, so a call made while no view is attached is kept and
 * delivered once.
 */
package site.brirolia.android.presentation.mvp.auth.signup

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `SignUpView$$State` : MvpViewState<SignUpView>(), SignUpView {

    public override fun restoreState(view: SignUpView, currentState: MutableSet<ViewCommand<SignUpView>>) {
        // An empty queue means there is nothing to replay to the newly attached view.
        if (mViewCommands.isEmpty()) {
            return
        }

        mViewCommands.reapply(view, currentState)
    }

    private val mViewCommands: ViewCommands<SignUpView> = ViewCommands<SignUpView>()


    inner class ShowPasswordResetDialogCommand(val message: String) :
        ViewCommand<SignUpView>(
            "showPasswordResetDialog",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showPasswordResetDialog(message)
            // Marks the command as shown on this view during replay, matching what the direct call
            // path records.
            getCurrentState(mvpView).add(this)
        }
    }

    override fun showPasswordResetDialog(message: String) {
        val command = ShowPasswordResetDialogCommand(message)
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued and is replayed when a view
        // attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            // The command is recorded in the view's current state before the view method runs.
            getCurrentState(view).add(command)
            view.showPasswordResetDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String) :
        ViewCommand<SignUpView>(
            "showMessage",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }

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
}
