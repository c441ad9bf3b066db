/*
 * Records presenter calls to DeeplinksView and forwards them to the attached views, so commands
 * can be replayed to a view in restoreState. Only showMessage is wrapped, as a command with a
 * one-execution strategy.
 */
package site.brirolia.android.presentation.mvp.deeplinks

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `DeeplinksView$$State` : MvpViewState<DeeplinksView>(), DeeplinksView {
    private val mViewCommands = ViewCommands<DeeplinksView>()

    override fun showMessage(message: String) {
        val viewCommand = ShowMessageCommand(message)
        mViewCommands.beforeApply(viewCommand)

        // afterApply runs only when at least one view is attached and has received the message.
        mViews?.apply {
            if (!this.isEmpty()) {
                this.forEach {
                    getCurrentState(it).add(viewCommand)
                    it.showMessage(message)
                }

                mViewCommands.afterApply(viewCommand)
            }
        }
    }

    override fun restoreState(
        view: DeeplinksView,
        currentState: MutableSet<ViewCommand<DeeplinksView>>
    ) {
        // With no recorded commands there is nothing to replay.
        if (mViewCommands.isEmpty()) {
            return
        }

        mViewCommands.reapply(view, currentState)
    }

    /**
     * Replays the message on a restored view and adds the command to that view's current state.
     */
    inner class ShowMessageCommand internal constructor(val message: String) :
        ViewCommand<DeeplinksView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: DeeplinksView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }
}
