/*
 * Stands in for ResetPassView. Each call becomes a command object that is queued in mViewCommands,
 * recorded in each attached view's current state, and forwarded to that view. restoreState replays
 * the queue to a view that attaches later. Commands using AddToEndStrategy stay queued, so
 * loading, email and success message survive reattachment. showMessage uses
 * OneExecutionStateStrategy, so an error message is shown once and not replayed.
 */
package site.brirolia.android.presentation.mvp.auth.resetpass

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `ResetPassView$$State` : MvpViewState<ResetPassView>(), ResetPassView {
    /**
     * Queue of issued commands that restoreState replays.
     */
    private val mViewCommands = ViewCommands<ResetPassView>()

    override fun restoreState(view: ResetPassView?, currentState: MutableSet<ViewCommand<ResetPassView>>) {
        // Nothing has been issued yet, so there is nothing to replay.
        if (mViewCommands.isEmpty()) {
            return
        }
        mViewCommands.reapply(view, currentState)
    }

    override fun toggleLoading(value: Boolean) {
        val toggleLoadingCommand = ToggleLoadingCommand(value)
        mViewCommands.beforeApply(toggleLoadingCommand)
        // With no attached views the command stays queued by beforeApply, afterApply is skipped,
        // and the call only takes effect on the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            val currentState = getCurrentState(view)
            // Records that this view already received the command, so a replay can tell it apart
            // from queued commands it has not seen.
            currentState.add(toggleLoadingCommand)
            view.toggleLoading(value)
        }

        // Lets the command's strategy update the queue after delivery.
        mViewCommands.afterApply(toggleLoadingCommand)
    }

    inner class ToggleLoadingCommand internal constructor(
        @JvmField val value: Boolean
    ) : ViewCommand<ResetPassView>("toggleLoading", AddToEndStrategy::class.java) {

        override fun apply(mvpView: ResetPassView) {
            mvpView.toggleLoading(value)
            // Replayed commands are recorded in the view's state just like direct calls.
            getCurrentState(mvpView).add(this)
        }
    }

    override fun setEmail(email: String) {
        val setEmailCommand = SetEmailCommand(email)
        mViewCommands.beforeApply(setEmailCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            val currentState = getCurrentState(view)
            currentState.add(setEmailCommand)
            view.setEmail(email)
        }

        mViewCommands.afterApply(setEmailCommand)
    }

    inner class SetEmailCommand internal constructor(
        @JvmField val email: String
    ) : ViewCommand<ResetPassView>("setEmail", AddToEndStrategy::class.java) {

        override fun apply(mvpView: ResetPassView) {
            mvpView.setEmail(email)
            getCurrentState(mvpView).add(this)
        }
    }

    override fun showMessageOnSuccess(message: String) {
        val showMessageOnSuccessCommand = ShowMessageOnSuccessCommand(message)
        mViewCommands.beforeApply(showMessageOnSuccessCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            val currentState = getCurrentState(view)
            currentState.add(showMessageOnSuccessCommand)
            view.showMessageOnSuccess(message)
        }

        mViewCommands.afterApply(showMessageOnSuccessCommand)
    }

    inner class ShowMessageOnSuccessCommand internal constructor(
        @JvmField val message: String
    ) : ViewCommand<ResetPassView>("showMessageOnSuccess", AddToEndStrategy::class.java) {

        override fun apply(mvpView: ResetPassView) {
            mvpView.showMessageOnSuccess(message)
            getCurrentState(mvpView).add(this)
        }
    }

    override fun showMessage(message: String) {
        val showMessageCommand = ShowMessageCommand(message)
        mViewCommands.beforeApply(showMessageCommand)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            val currentState = getCurrentState(view)
            currentState.add(showMessageCommand)
            view.showMessage(message)
        }

        mViewCommands.afterApply(showMessageCommand)
    }

    inner class ShowMessageCommand internal constructor(
        @JvmField val message: String
    ) : ViewCommand<ResetPassView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ResetPassView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }
}
