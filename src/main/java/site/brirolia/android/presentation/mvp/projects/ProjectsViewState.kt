/*
 * Buffers ProjectsView calls from the presenter and forwards them to attached views. Each method
 * creates a command, records it in mViewCommands, marks it in each view's current-state set and
 * calls the view. restoreState later replays whatever a newly attached view has missed.
 */
package site.brirolia.android.presentation.mvp.projects

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `ProjectsView$$State` : MvpViewState<ProjectsView>(), ProjectsView {
    /**
     * Only one initAdapter command is kept at a time, so repeated calls replay as a single
     * rebuild.
     */
    inner class InitAdapterCommand : ViewCommand<ProjectsView?>("initAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProjectsView?) {
            mvpView!!.initAdapter()
            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * Stays queued until it has been applied once, so a message sent while no view is attached is
     * shown after a view attaches.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<ProjectsView?>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProjectsView?) {
            mvpView!!.showMessage(message)
            getCurrentState(mvpView).add(this)
        }

    }

    private var mViewCommands: ViewCommands<ProjectsView>? = ViewCommands<ProjectsView>()

    override fun initAdapter() {
        val initAdapterCommand: InitAdapterCommand = InitAdapterCommand()
        mViewCommands!!.beforeApply(initAdapterCommand)
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsView in mViews!!) {
            getCurrentState(view).add(initAdapterCommand)
            view.initAdapter()
        }
        mViewCommands!!.afterApply(initAdapterCommand)
    }

    override fun showMessage(message: String) {
        val showMessageCommand: ShowMessageCommand = ShowMessageCommand(message)
        mViewCommands!!.beforeApply(showMessageCommand)
        // With no view attached, the early return skips afterApply, which keeps a queued message
        // waiting for restoreState.
        if (mViews == null || mViews!!.isEmpty()) return
        for (view: ProjectsView in mViews!!) {
            getCurrentState(view).add(showMessageCommand)
            view.showMessage(message)
        }
        mViewCommands!!.afterApply(showMessageCommand)
    }

    /**
     * Replays the recorded commands, except those already in the attaching view's currentState.
     */
    override fun restoreState(view: ProjectsView?, currentState: MutableSet<ViewCommand<ProjectsView?>?>?) {
        if (mViewCommands!!.isEmpty) return
        mViewCommands!!.reapply(view, currentState)
    }


}
