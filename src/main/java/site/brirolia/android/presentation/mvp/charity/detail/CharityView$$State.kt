/*
 * Records each CharityView call as a command so it reaches every attached view and can be replayed
 * to a view attached later. Each override builds a command and passes it to
 * mViewCommands.beforeApply. It then delivers the command to each attached view, adding it to that
 * view's current-state set, and only then calls afterApply. restoreState sends the stored queue
 * back through reapply, which runs each command's own apply. The strategy class given to each
 * command decides whether it stays queued for replay.
 */
package site.brirolia.android.presentation.mvp.charity.detail

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.RecurringPayment

class `CharityView$$State` : MvpViewState<CharityView>(), CharityView {

    /**
     * An empty queue returns at once; otherwise the queue is reapplied together with the set of
     * commands this view already has.
     */
    override fun restoreState(view: CharityView, currentState: Set<ViewCommand<CharityView>>) {
        if (mViewCommands.isEmpty()) return
        mViewCommands.reapply(view, currentState)
    }

    /**
     * Single queue shared by every override and restoreState; what remains in it after a call
     * depends on that command's strategy.
     */
    private val mViewCommands = ViewCommands<CharityView>()

    override fun showCharityInfo(charity: Charity, payment: RecurringPayment?) {
        val command = ShowCharityInfoCommand(charity, payment)
        mViewCommands.beforeApply(command)

        // afterApply runs only when at least one view received the command, so with no view
        // attached only beforeApply has run. A SkipStrategy command is then lost and never
        // replayed.
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                getCurrentState(view).add(command)
                view.showCharityInfo(charity, payment)
            }

            mViewCommands.afterApply(command)
        }
    }


    override fun showPaymentInfo(payment: RecurringPayment?) {
        val command = ShowPaymentInfoCommand(payment)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                getCurrentState(view).add(command)
                view.showPaymentInfo(payment)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun shareCharity(tag: String, link: String?, text: String) {
        val command = ShareCharityCommand(tag, link, text)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                getCurrentState(view).add(command)
                view.shareCharity(tag, link, text)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun toggleCommonProgress(state: Boolean) {
        val command = ToggleCommonProgressCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                getCurrentState(view).add(command)
                view.toggleCommonProgress(state)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                getCurrentState(view).add(command)
                view.showMessage(message)
            }

            mViewCommands.afterApply(command)
        }
    }


    inner class ShowCharityInfoCommand(
            val charity: Charity,
            val payment: RecurringPayment?
    ) : ViewCommand<CharityView>("showCharityInfo", SkipStrategy::class.java) {

        /**
         * Used on replay: repeats the view call and marks the command as applied to that view,
         * just as the direct path does.
         */
        override fun apply(mvpView: CharityView) {
            mvpView.showCharityInfo(charity, payment)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowPaymentInfoCommand(
            val payment: RecurringPayment?
    ) : ViewCommand<CharityView>("showPaymentInfo", SkipStrategy::class.java) {

        override fun apply(mvpView: CharityView) {
            mvpView.showPaymentInfo(payment)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShareCharityCommand(
            @JvmField val tag: String,
            val link: String?,
            val text: String
    ) : ViewCommand<CharityView>("shareCharity", SkipStrategy::class.java) {

        override fun apply(mvpView: CharityView) {
            mvpView.shareCharity(tag, link, text)
            getCurrentState(mvpView).add(this)
        }
    }

    inner class ToggleCommonProgressCommand(
            val state: Boolean
    ) : ViewCommand<CharityView>("toggleCommonProgress", SkipStrategy::class.java) {

        override fun apply(mvpView: CharityView) {
            mvpView.toggleCommonProgress(state)
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * The only command here with OneExecutionStateStrategy, so a message sent while no view is
     * attached stays queued and is shown once when a view attaches, unlike the SkipStrategy
     * commands above.
     */
    inner class ShowMessageCommand(
            val message: String
    ) : ViewCommand<CharityView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: CharityView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }
}
