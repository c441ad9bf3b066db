/*
 * Keeps a command log for RecurringPaymentView so that calls made while no view is attached can be
 * replayed to a view that attaches later. Each override wraps its arguments in a command and lets
 * mViewCommands apply the command's strategy. It then forwards the call to every attached view and
 * records the command in that view's current state. restoreState replays the log and skips
 * commands a view already holds. Commands on AddToEndSingleStrategy keep only their latest call,
 * while those on OneExecutionStateStrategy are dropped once delivered.
 */
package site.brirolia.android.presentation.mvp.recurring_payment

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.RecurringPayment

/**
 * Implements RecurringPaymentView itself, so code holding this state calls view methods on it and
 * it fans them out to the attached views.
 */
open class `RecurringPaymentView$$State` : MvpViewState<RecurringPaymentView>(), RecurringPaymentView {
    /**
     * Log of pending and kept commands; each command's strategy decides in beforeApply and
     * afterApply what stays in it.
     */
    private var mViewCommands: ViewCommands<RecurringPaymentView> = ViewCommands()

    override fun restoreState(view: RecurringPaymentView, currentState: MutableSet<ViewCommand<RecurringPaymentView>>) {
        // An empty log means there is nothing to replay, so a newly attached view gets no calls.
        if (mViewCommands.isEmpty()) {
            return
        }
        // currentState lists the commands this view has already received, so only the missing ones
        // are sent.
        mViewCommands.reapply(view, currentState)
    }

    override fun showPaymentInfo(recurringPayment: RecurringPayment?) {
        val command = ShowPaymentInfoCommand(recurringPayment)
        // The strategy runs before delivery: under AddToEndSingleStrategy an earlier
        // showPaymentInfo command is replaced by this one, including when the payment is null.
        mViewCommands.beforeApply(command)
        // With no view attached, the method stops here and the command stays logged for
        // restoreState; afterApply is skipped, so even run-once commands wait for the next view.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            // Recording the command before the call marks it as delivered to this view, so a later
            // restoreState for the same view does not repeat it.
            getCurrentState(view).add(command)
            view.showPaymentInfo(recurringPayment)
        }
        // Lets the strategy prune the log after delivery; under this method's strategy the command
        // stays, so a recreated view still gets the latest payment info.
        mViewCommands.afterApply(command)
    }

    override fun showCharityInfo(charity: Charity) {
        val command = ShowCharityInfoCommand(charity)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showCharityInfo(charity)
        }
        mViewCommands.afterApply(command)
    }

    override fun showPaymentMethod(method: PaymentMethod) {
        val command = ShowPaymentMethodCommand(method)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showPaymentMethod(method)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * If toggleLoader(true) and then toggleLoader(false) arrive while no view is attached, only
     * the false command is kept and replayed.
     */
    override fun toggleLoader(show: Boolean) {
        val command = ToggleLoaderCommand(show)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            getCurrentState(view).add(command)
            view.toggleLoader(show)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Run once: if views are attached, afterApply removes the command after they open the URL; if
     * none are attached, the URL waits and opens on the next attach.
     */
    override fun start3dsecure(url: String) {
        val command = Start3dsecureCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            getCurrentState(view).add(command)
            view.start3dsecure(url)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so the log holds at most one of these commands and each reattached view
     * receives it again.
     */
    override fun forChangeRecPaymentCardRequired() {
        val command = ForChangeRecPaymentCardRequiredCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            getCurrentState(view).add(command)
            view.forChangeRecPaymentCardRequired()
        }
        mViewCommands.afterApply(command)
    }

    override fun tokenizeYandex(mobileSdkToken: String, amount: String, shopId: String, type: PaymentMethodType, saveMethod: SavePaymentMethod) {
        // All five arguments are captured together, so a delayed delivery uses the same token,
        // amount, shop id, type and save option.
        val command = TokenizeYandexCommand(
            mobileSdkToken,
            amount,
            shopId,
            type,
            saveMethod
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            getCurrentState(view).add(command)
            view.tokenizeYandex(
                mobileSdkToken,
                amount,
                shopId,
                type,
                saveMethod
            )
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Goes through the same path as the RecurringPaymentView methods, but its command is run once,
     * so a message is not shown again on reattach.
     */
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

    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<RecurringPaymentView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {

        /**
         * Runs on replay, where it records itself in the view's state just as the direct call path
         * does.
         */
        override fun apply(
            mvpView: RecurringPaymentView
        ) {
            mvpView.showMessage(message)
            // The outer-class qualifier is needed because getCurrentState belongs to the state
            // holder, not to the command.
            this@`RecurringPaymentView$$State`.getCurrentState(mvpView).add(
                this
            )
        }
    }

    /**
     * Run once, so a reattached view does not start tokenization again.
     */
    inner class TokenizeYandexCommand(
        val mobileSdkToken: String,
        val amount: String,
        val shopId: String,
        val type: PaymentMethodType,
        val saveMethod: SavePaymentMethod
    ) : ViewCommand<RecurringPaymentView>(
        "tokenizeYandex",
        OneExecutionStateStrategy::class.java
    ) {

        /**
         * Replays a tokenization that was requested while no view was attached; once it is
         * delivered, the run-once strategy removes it from the log.
         */
        override fun apply(
            mvpView: RecurringPaymentView
        ) {
            mvpView.tokenizeYandex(
                mobileSdkToken,
                amount,
                shopId,
                type,
                saveMethod
            )
            this@`RecurringPaymentView$$State`.getCurrentState(mvpView).add(
                this
            )
        }
    }

    inner class ForChangeRecPaymentCardRequiredCommand : ViewCommand<RecurringPaymentView>(
        "forChangeRecPaymentCardRequired",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(
            mvpView: RecurringPaymentView
        ) {
            mvpView.forChangeRecPaymentCardRequired()
            this@`RecurringPaymentView$$State`.getCurrentState(mvpView).add(
                this
            )
        }
    }

    /**
     * Holds the URL until a view is available to open it.
     */
    inner class Start3dsecureCommand(
        val url: String
    ) : ViewCommand<RecurringPaymentView>(
        "start3dsecure",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(
            mvpView: RecurringPaymentView
        ) {
            mvpView.start3dsecure(url)
            this@`RecurringPaymentView$$State`.getCurrentState(mvpView).add(
                this
            )
        }
    }

    /**
     * Stores only the flag, so replay restores the last requested loader visibility.
     */
    inner class ToggleLoaderCommand(
        val show: Boolean
    ) : ViewCommand<RecurringPaymentView>(
        "toggleLoader",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(
            mvpView: RecurringPaymentView
        ) {
            mvpView.toggleLoader(show)
            this@`RecurringPaymentView$$State`.getCurrentState(mvpView).add(
                this
            )
        }
    }

    /**
     * Kept until a newer payment method command replaces it.
     */
    inner class ShowPaymentMethodCommand(
        val method: PaymentMethod
    ) : ViewCommand<RecurringPaymentView>(
        "showPaymentMethod",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(
            mvpView: RecurringPaymentView
        ) {
            mvpView.showPaymentMethod(method)
            this@`RecurringPaymentView$$State`.getCurrentState(mvpView).add(
                this
            )
        }
    }

    /**
     * Kept until a newer charity command replaces it.
     */
    inner class ShowCharityInfoCommand(
        val charity: Charity
    ) : ViewCommand<RecurringPaymentView>(
        "showCharityInfo",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(
            mvpView: RecurringPaymentView
        ) {
            mvpView.showCharityInfo(charity)
            this@`RecurringPaymentView$$State`.getCurrentState(mvpView).add(
                this
            )
        }
    }

    /**
     * A null payment is stored and replayed like any other value.
     */
    inner class ShowPaymentInfoCommand(
        val recurringPayment: RecurringPayment?
    ) : ViewCommand<RecurringPaymentView>(
        "showPaymentInfo",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(
            mvpView: RecurringPaymentView
        ) {
            mvpView.showPaymentInfo(recurringPayment)
            this@`RecurringPaymentView$$State`.getCurrentState(mvpView).add(
                this
            )
        }
    }
}
