/*
 * Moxy view state for PaymentResultView that turns shareProject and showMessage calls into
 * one-shot commands. Each call passes through ViewCommands before and after delivery, is recorded
 * in each attached view's current state, and is forwarded to that view. restoreState replays
 * queued commands to a view that attaches later.
 */
package site.brirolia.android.presentation.mvp.payment

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `PaymentResultView$$State` : MvpViewState<PaymentResultView>(), PaymentResultView {

    override fun restoreState(view: PaymentResultView?, currentState: MutableSet<ViewCommand<PaymentResultView>>?) {
        if (mViewCommands.isEmpty) return

        mViewCommands.reapply(view, currentState)
    }

    override fun shareProject(tag: String, link: String?, text: String) {
        val command = ShareProjectCommand(tag, link, text)
        mViewCommands.beforeApply(command)

        // Returning before afterApply leaves the share queued when no view is attached, so it
        // reaches the next view that attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            // Recording the command in the view's current state before the call lets reapply skip
            // views that already received it.
            getCurrentState(view).add(command)

            view.shareProject(tag, link, text)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(
        val message: String

    ) : ViewCommand<PaymentResultView>("showMessage", OneExecutionStateStrategy::class.java) {

        /**
         * Used when restoreState replays the command: the view gets the message, then the command
         * is marked as received by that view.
         */
        override fun apply(mvpView: PaymentResultView) {
            mvpView.showMessage(message)

            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Run once, like ShowMessageCommand: a new view instance does not receive an earlier share again.
     */
    inner class ShareProjectCommand(
        @JvmField val tag: String,
        val link: String?,
        val text: String

    ) : ViewCommand<PaymentResultView>("shareProject", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentResultView) {
            mvpView.shareProject(tag, link, text)

            getCurrentState(mvpView).add(this)
        }
    }

    private val mViewCommands = ViewCommands<PaymentResultView>()
}
