/*
 * Moxy view state for PaymentView that turns each view call into a command object, runs it through
 * ViewCommands for its strategy, and forwards it to every attached view. Info, method, loader and
 * result commands use AddToEndSingleStrategy, so a new call replaces the queued command of the
 * same name. Tokenization, 3-D Secure and message commands are one-shot. A view that attaches
 * later gets the queue through restoreState, which skips commands already held in that view's
 * current state.
 */
package site.brirolia.android.presentation.mvp.payment

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod

import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.Project

class `PaymentView$$State` : MvpViewState<PaymentView>(), PaymentView {

    override fun restoreState(view: PaymentView?, currentState: MutableSet<ViewCommand<PaymentView>>?) {
        // An empty queue means there is nothing to replay, so a fresh view is left as it is.
        if (mViewCommands.isEmpty) return

        mViewCommands.reapply(view, currentState)
    }

    override fun showPaymentInfo(project: Project) {
        val command = ShowPaymentInfoCommand(project)
        mViewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, so the command stays queued
        // and restoreState delivers it when a view attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showPaymentInfo(project)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPaymentMethod(method: PaymentMethod) {
        val command = ShowPaymentMethodCommand(method)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showPaymentMethod(method)
        }

        mViewCommands.afterApply(command)
    }

    override fun toggleLoader(show: Boolean) {
        // Example: calling toggleLoader(true) and then toggleLoader(false) while detached leaves
        // only the false command queued, so the re-attached view starts with the loader hidden.
        val command = ToggleLoaderCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.toggleLoader(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun paymentResult(success: Boolean) {
        // Under AddToEndSingleStrategy the result stays queued after delivery, so a recreated view
        // receives paymentResult again with the latest success flag.
        val command = PaymentResultCommand(success)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.paymentResult(success)
        }

        mViewCommands.afterApply(command)
    }

    override fun tokenizeYandex(
        amount: String,
        type: PaymentMethodType,
        savePaymentMethod: SavePaymentMethod
    ) {
        val command = TokenizeYandexCommand(amount, type, savePaymentMethod)
        mViewCommands.beforeApply(command)

        // If no view is attached, tokenization is held back and starts on the next attach instead
        // of being lost.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            // Marking the view before calling it keeps reapply from sending the same tokenization
            // to this view a second time.
            getCurrentState(view).add(command)

            view.tokenizeYandex(amount, type, savePaymentMethod)
        }

        mViewCommands.afterApply(command)
    }

    override fun start3dsecure(url: String) {
        val command = Start3dsecureCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.start3dsecure(url)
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

    ) : ViewCommand<PaymentView>("showMessage", OneExecutionStateStrategy::class.java) {

        /**
         * Called from reapply. Adding the command to the view's state afterwards marks it as
         * delivered to that view.
         */
        override fun apply(mvpView: PaymentView) {
            mvpView.showMessage(message)

            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Run once, so a recreated view does not receive start3dsecure again on attach.
     */
    inner class Start3dsecureCommand(
        val url: String

    ) : ViewCommand<PaymentView>("start3dsecure", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentView) {
            mvpView.start3dsecure(url)

            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Run once, so a new view instance does not start tokenization again.
     */
    inner class TokenizeYandexCommand(
        val amount: String,
        val type: PaymentMethodType,
        val savePaymentMethod: SavePaymentMethod

    ) : ViewCommand<PaymentView>("tokenizeYandex", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentView) {
            mvpView.tokenizeYandex(amount, type, savePaymentMethod)

            getCurrentState(mvpView).add(this)
        }
    }

    inner class PaymentResultCommand(
        val success: Boolean

    ) : ViewCommand<PaymentView>("paymentResult", AddToEndSingleStrategy::class.java) {

        /**
         * Replayed on every attach while it stays queued, and each replay calls paymentResult with
         * the same flag.
         */
        override fun apply(mvpView: PaymentView) {
            mvpView.paymentResult(success)

            getCurrentState(mvpView).add(this)
        }
    }

    inner class ToggleLoaderCommand(
        val show: Boolean

    ) : ViewCommand<PaymentView>("toggleLoader", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PaymentView) {
            mvpView.toggleLoader(show)

            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowPaymentMethodCommand(
        val method: PaymentMethod

    ) : ViewCommand<PaymentView>("showPaymentMethod", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: PaymentView) {
            mvpView.showPaymentMethod(method)

            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowPaymentInfoCommand(
        val project: Project

    ) : ViewCommand<PaymentView>("showPaymentInfo", AddToEndSingleStrategy::class.java) {

        /**
         * Replay passes the same Project object that was stored when showPaymentInfo was called.
         */
        override fun apply(mvpView: PaymentView) {
            mvpView.showPaymentInfo(project)

            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Command queue shared by all view methods and restoreState. The strategies decide what each
     * call adds to it or removes from it.
     */
    private val mViewCommands = ViewCommands<PaymentView>()
}
