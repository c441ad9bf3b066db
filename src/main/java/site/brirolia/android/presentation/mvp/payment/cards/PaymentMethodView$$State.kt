/*
 * Replays PaymentMethodView calls to every attached view and keeps them as commands, so a view
 * that attaches later, or attaches again, gets the screen rebuilt. Each view method wraps its
 * arguments in a command and lets the ViewCommands queue apply the command's strategy. It then
 * forwards the call to each attached view, records the command in that view's current state, and
 * finalises the queue. restoreState replays the queue onto a view. showMethods and toggleProgress
 * keep only their latest call, while showMessage is delivered once.
 */
package site.brirolia.android.presentation.mvp.payment.cards

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import site.brirolia.android.common.models.PaymentMethod

class `PaymentMethodView$$State` : MvpViewState<PaymentMethodView>(), PaymentMethodView {
    override fun showMethods(methods: List<PaymentMethod>, currentMethod: PaymentMethod?) {
        val command = ShowMethodsCommand(methods, currentMethod)
        // beforeApply runs even when no view is attached, so the command is queued and later
        // replayed by restoreState. afterApply runs only when at least one view got the call, and
        // that is the point where a one-shot command is dropped.
        viewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            forEach { view ->
                getCurrentState(view).add(command)
                view.showMethods(methods, currentMethod)
            }
            viewCommands.afterApply(command)
        }
    }

    override fun toggleProgress(show: Boolean) {
        val command = ToggleProgressCommand(show)
        viewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            forEach { view ->
                getCurrentState(view).add(command)
                view.toggleProgress(show)
            }
            viewCommands.afterApply(command)
        }
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            forEach { view ->
                getCurrentState(view).add(command)
                view.showMessage(message)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * One queue shared by all three methods and restoreState; the command strategies decide which
     * entries survive in it.
     */
    private val viewCommands: ViewCommands<PaymentMethodView> = ViewCommands()

    public override fun restoreState(view: PaymentMethodView, currentState: MutableSet<ViewCommand<PaymentMethodView>>) {
        // With an empty queue there is nothing to replay, and the attached view is left untouched.
        if (viewCommands.isEmpty) return
        viewCommands.reapply(view, currentState)
    }

    inner class ShowMethodsCommand(
        val methods: List<PaymentMethod>,
        val currentMethod: PaymentMethod?
    ) : ViewCommand<PaymentMethodView>("showMethods", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentMethodView) {
            mvpView.showMethods(methods, currentMethod)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ToggleProgressCommand(val show: Boolean
    ) : ViewCommand<PaymentMethodView>("toggleProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentMethodView) {
            mvpView.toggleProgress(show)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowMessageCommand(val message: String
    ) : ViewCommand<PaymentMethodView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentMethodView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }
}
