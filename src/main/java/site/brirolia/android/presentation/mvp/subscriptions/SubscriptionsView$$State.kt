/*
 * Queues the subscription screen's view calls and runs each on every attached view, recording it
 * in that view's current state. showItems and showCommonProgress use AddToEndSingleStrategy: a new
 * call drops the earlier one with the same tag, so a view attaching after a load gets just the
 * latest list and the final progress state. showMessage is one-shot and leaves the queue after
 * delivery.
 */
package site.brirolia.android.presentation.mvp.subscriptions

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import site.brirolia.android.common.models.Subscription

class `SubscriptionsView$$State` : MvpViewState<SubscriptionsView>(), SubscriptionsView {

    private val mViewCommands = ViewCommands<SubscriptionsView>()

    /**
     * currentState is the set already applied to this view, so reapply runs only the commands it
     * has not seen.
     */
    override fun restoreState(view: SubscriptionsView?, currentState: MutableSet<ViewCommand<SubscriptionsView>>?) {
        if (mViewCommands.isEmpty) return

        mViewCommands.reapply(view, currentState)
    }

    override fun showItems(items: List<Subscription>) {
        val command = ShowItemsCommand(items)
        mViewCommands.beforeApply(command)

        // Returning before afterApply keeps the command queued, so a view that attaches later
        // still receives it through restoreState.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showItems(items)
        }

        mViewCommands.afterApply(command)
    }

    override fun showCommonProgress(show: Boolean) {
        val command = ShowCommonProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showCommonProgress(show)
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

    inner class ShowItemsCommand(
        val items: List<Subscription>
    ) : ViewCommand<SubscriptionsView>("showItems", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SubscriptionsView) {
            mvpView.showItems(items)

            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Example: getSubscriptions sends showCommonProgress(true), showItems(list),
     * showCommonProgress(false); the queue ends as showItems(list), showCommonProgress(false), so
     * a replay shows the list without progress.
     */
    inner class ShowCommonProgressCommand(
        val show: Boolean
    ) : ViewCommand<SubscriptionsView>("showCommonProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SubscriptionsView) {
            mvpView.showCommonProgress(show)

            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<SubscriptionsView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SubscriptionsView) {
            mvpView.showMessage(message)

            getCurrentState(mvpView).add(this)
        }
    }
}
