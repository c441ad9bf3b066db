/*
 * Moxy view state for MainView. Each showMessage call is wrapped in a command, passed through
 * ViewCommands for its strategy, and sent to every attached view. restoreState replays whatever is
 * still queued when a view attaches.
 */
package site.brirolia.android.presentation.mvp.main

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `MainView$$State` : MvpViewState<MainView>(), MainView {

    override fun restoreState(view: MainView?, currentState: MutableSet<ViewCommand<MainView>>?) {
        if (mViewCommands.isEmpty) return

        mViewCommands.reapply(view, currentState)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        // With no view attached this returns before afterApply, so the one-shot message stays
        // queued and restoreState delivers it on the next attach.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            getCurrentState(view).add(command)

            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(
        val message: String

    ) : ViewCommand<MainView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: MainView) {
            mvpView.showMessage(message)

            getCurrentState(mvpView).add(this)
        }
    }

    private val mViewCommands = ViewCommands<MainView>()
}
