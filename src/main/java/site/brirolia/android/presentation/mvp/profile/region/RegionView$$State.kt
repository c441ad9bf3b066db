/*
 * Queues RegionView calls for RegionPresenter's views and runs each on every attached view,
 * marking it in that view's current state so restoreState won't run it twice. Every showProgress
 * call stays queued (AddToEndStrategy): after showProgress(true) then showProgress(false), a view
 * attaching later sees both in that order and ends with the progress hidden. A showMessage is
 * removed once it has reached a view.
 */
package site.brirolia.android.presentation.mvp.profile.region

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `RegionView$$State` : MvpViewState<RegionView>(), RegionView {

    private val mViewCommands = ViewCommands<RegionView>()

    override fun restoreState(view: RegionView?, currentState: MutableSet<ViewCommand<RegionView>>?) {
        if (mViewCommands.isEmpty) return

        mViewCommands.reapply(view, currentState)
    }

    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command waits in the queue for restoreState to
        // apply it on the next attach.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        // A message sent with no view attached therefore still shows once, on the next attach.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressCommand(
        val show: Boolean
    ) : ViewCommand<RegionView>("showProgress", AddToEndStrategy::class.java) {

        override fun apply(mvpView: RegionView) {
            mvpView.showProgress(show)

            getCurrentState(mvpView).add(this)
        }
    }

    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<RegionView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RegionView) {
            mvpView.showMessage(message)

            getCurrentState(mvpView).add(this)
        }
    }
}
