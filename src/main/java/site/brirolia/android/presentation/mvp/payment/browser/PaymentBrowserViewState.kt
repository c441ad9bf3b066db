/*
 * Records each PaymentBrowserView call as a command object, forwards it to every attached view,
 * and replays stored commands to views that attach later. Each method builds a command and passes
 * it to ViewCommands.beforeApply, where its strategy decides whether to keep it. It then adds the
 * command to each view's current state and calls the view. ViewCommands.afterApply runs only when
 * at least one view received it.
 */
package site.brirolia.android.presentation.mvp.payment.browser

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `PaymentBrowserView$$State` : MvpViewState<PaymentBrowserView>(), PaymentBrowserView {
    private val viewCommands: ViewCommands<PaymentBrowserView>
    /**
     * Replays the stored commands to a view that is attaching. The view's set of already received
     * commands is passed along with them.
     */
    override fun restoreState(view: PaymentBrowserView, currentState: Set<ViewCommand<PaymentBrowserView>>) {
        if (viewCommands.isEmpty()) {
            return
        }
        viewCommands.reapply(view, currentState)
    }

    override fun loadUrl(url: String) {
        val command = LoadUrlCommand(url)
        viewCommands.beforeApply(command)
        // With no view attached, the command is only stored by beforeApply. It reaches the view
        // later through restoreState and the command's apply.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                getCurrentState(view).add(command)
                view.loadUrl(url)
            }
            viewCommands.afterApply(command)
        }
    }

    override fun updateTitle(subTitle: String) {
        val command = UpdateTitleCommand(subTitle)
        viewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                getCurrentState(view).add(command)
                view.updateTitle(subTitle)
            }
            viewCommands.afterApply(command)
        }
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                getCurrentState(view).add(command)
                view.showMessage(message)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Used when commands are replayed. It records itself in the view's current state, just as the
     * direct call path does.
     */
    inner class LoadUrlCommand(val url: String) : ViewCommand<PaymentBrowserView>("loadUrl", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentBrowserView) {
            mvpView.loadUrl(url)
            this@`PaymentBrowserView$$State`.getCurrentState(mvpView).add(this)
        }

    }

    inner class UpdateTitleCommand(val subTitle: String) : ViewCommand<PaymentBrowserView>("updateTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentBrowserView) {
            mvpView.updateTitle(subTitle)
            this@`PaymentBrowserView$$State`.getCurrentState(mvpView).add(this)
        }

    }

    /**
     * Uses OneExecutionStateStrategy rather than the view's AddToEndSingle. Its afterApply drops a
     * message once it has been shown, so a message is not replayed.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<PaymentBrowserView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentBrowserView) {
            mvpView.showMessage(message)
            this@`PaymentBrowserView$$State`.getCurrentState(mvpView).add(this)
        }
    }

    init {
        viewCommands = ViewCommands()
    }
}
