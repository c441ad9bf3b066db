/*
 * Records every ExtraHelpView call as a command so that a view attaching later, or being
 * recreated, is replayed into the same state. Each override builds a command and lets the shared
 * mViewCommands queue apply its strategy in beforeApply. It then forwards the call to each
 * attached view, marking the command in that view's current state, and finishes with afterApply.
 * restoreState replays the queue onto a new view, passing that view's current state so commands it
 * already shows are not repeated.
 */
package site.brirolia.android.presentation.mvp.extrahelp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import site.brirolia.android.common.models.Project

class `ExtraHelpView$$State` : MvpViewState<ExtraHelpView>(), ExtraHelpView {
	
	/**
	 * Shared by all attached views and kept when views detach, so commands sent while no view is
	 * attached still reach the next one.
	 */
	private val mViewCommands = ViewCommands<ExtraHelpView>()
	
	override fun restoreState(view: ExtraHelpView, currentState: MutableSet<ViewCommand<ExtraHelpView>>) {
		// An empty queue means nothing has been shown yet, so there is nothing to replay.
		if (mViewCommands.isEmpty()) return
		mViewCommands.reapply(view, currentState)
	}
	
	/**
	 * @see site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpView#showData(java.util.List)
	 */
	override fun showData(data: List<Project>) {
		val command =
			ShowDataCommand(data)
		mViewCommands.beforeApply(command)
		// With no attached view the method returns after beforeApply and skips afterApply, so the
		// command stays queued until restoreState delivers it.
		if (mViews == null || mViews.isEmpty()) {
			return
		}
		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showData(data)
		}
		mViewCommands.afterApply(command)
	}
	
	/**
	 * @see site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpView#showCommonProgress(show: Boolean)
	 */
	override fun showCommonProgress(show: Boolean) {
		val command = ShowCommonProgressCommand(show)
		mViewCommands.beforeApply(command)
		if (mViews == null || mViews.isEmpty()) {
			return
		}
		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showCommonProgress(show)
		}
		mViewCommands.afterApply(command)
	}
	
	/**
	 * @see site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpView#shareProject(tag: String, link: String?)
	 */
	override fun shareProject(tag: String, link: String?) {
		val command =
			ShareProjectCommand(tag, link)
		mViewCommands.beforeApply(command)
		if (mViews == null || mViews.isEmpty()) {
			return
		}
		for (view in mViews) {
			getCurrentState(view).add(command)
			view.shareProject(tag, link)
		}
		mViewCommands.afterApply(command)
	}
	
	/**
	 * @see site.brirolia.android.presentation.mvp.global.base.BaseView#showMessage(message: String)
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
	
	/**
	 * AddToEndStrategy keeps every call in order, so showData(a) then showData(b) both replay on
	 * attach, with b shown last.
	 */
	inner class ShowDataCommand(val data: List<Project>) :
		ViewCommand<ExtraHelpView>(
			"showData",
			AddToEndStrategy::class.java
		) {
		override fun apply(mvpView: ExtraHelpView) {
			mvpView.showData(data)
			getCurrentState(mvpView).add(this)
		}
	}
	
	/**
	 * Progress calls pile up the same way: showCommonProgress(true) then showCommonProgress(false)
	 * replay as two steps and end hidden.
	 */
	inner class ShowCommonProgressCommand(val show: Boolean) :
		ViewCommand<ExtraHelpView>(
			"showCommonProgress",
			AddToEndStrategy::class.java
		) {
		override fun apply(mvpView: ExtraHelpView) {
			mvpView.showCommonProgress(show)
			getCurrentState(mvpView).add(this)
		}
	}
	
	inner class ShareProjectCommand(@JvmField val tag: String, val link: String?) :
		ViewCommand<ExtraHelpView>(
			"shareProject",
			AddToEndStrategy::class.java
		) {
		override fun apply(mvpView: ExtraHelpView) {
			mvpView.shareProject(tag, link)
			getCurrentState(mvpView).add(this)
		}
	}
	
	/**
	 * OneExecutionStateStrategy drops the message from the queue once it has run, so it is not
	 * shown again after the view is recreated.
	 */
	inner class ShowMessageCommand(val message: String) :
		ViewCommand<ExtraHelpView>("showMessage", OneExecutionStateStrategy::class.java) {
		override fun apply(mvpView: ExtraHelpView) {
			mvpView.showMessage(message)
			getCurrentState(mvpView).add(this)
		}
	}
	
}
