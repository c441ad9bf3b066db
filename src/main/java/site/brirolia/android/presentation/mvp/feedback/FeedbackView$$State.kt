/*
 * Records each FeedbackView call as a queued command, so a view that attaches later or is
 * recreated gets back its form, loader and result state. Each override lets mViewCommands apply
 * the command's strategy and forwards the call to every attached view, marking the command in that
 * view's current state. It then calls afterApply. restoreState replays the queue onto a newly
 * attached view.
 */
package site.brirolia.android.presentation.mvp.feedback

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `FeedbackView$$State` : MvpViewState<FeedbackView>(), FeedbackView {
	
	/**
	 * Outlives the views, so commands sent while none is attached wait here for restoreState.
	 */
	private val mViewCommands = ViewCommands<FeedbackView>()
	
	override fun restoreState(view: FeedbackView, currentState: MutableSet<ViewCommand<FeedbackView>>) {
		if (mViewCommands.isEmpty()) return
		mViewCommands.reapply(view, currentState)
	}
	
	/**
	 * @see site.brirolia.android.presentation.mvp.feedback.FeedbackView#updateFeedbackForm(boolean)
	 */
	override fun updateFeedbackForm(isValid: Boolean) {
		val command =
			UpdateFeedbackFormCommand(isValid)
		mViewCommands.beforeApply(command)
		// With no attached view the method returns after beforeApply, leaving the command queued
		// for the next attach.
		if (mViews == null || mViews.isEmpty()) {
			return
		}
		for (view in mViews) {
			getCurrentState(view).add(command)
			view.updateFeedbackForm(isValid)
		}
		mViewCommands.afterApply(command)
	}
	
	
	/**
	 * @see site.brirolia.android.presentation.mvp.feedback.FeedbackView#showLoader(show: Boolean)
	 */
	override fun showLoader(show: Boolean) {
		val command = ShowLoaderCommand(show)
		mViewCommands.beforeApply(command)
		if (mViews == null || mViews.isEmpty()) {
			return
		}
		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showLoader(show)
		}
		mViewCommands.afterApply(command)
	}
	
	/**
	 * @see site.brirolia.android.presentation.mvp.feedback.FeedbackView#showResult(success: Boolean, msg: String?)
	 */
	override fun showResult(success: Boolean, msg: String?) {
		val command = ShowResultCommand(success,msg)
		mViewCommands.beforeApply(command)
		if (mViews == null || mViews.isEmpty()) {
			return
		}
		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showResult(success,msg)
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
	 * AddToEndSingleStrategy replaces the earlier command with the same tag, so showLoader(true)
	 * followed by showLoader(false) leaves only false to replay.
	 */
	inner class ShowLoaderCommand(val show: Boolean) :
		ViewCommand<FeedbackView>(
			"showLoader",
			AddToEndSingleStrategy::class.java
		) {
		override fun apply(mvpView: FeedbackView) {
			mvpView.showLoader(show)
			getCurrentState(mvpView).add(this)
		}
	}
	
	/**
	 * Only the latest result is kept, so a failure followed by a success replays just the success
	 * with its null message.
	 */
	inner class ShowResultCommand(val success: Boolean, val msg: String?) :
		ViewCommand<FeedbackView>(
			"showResult",
			AddToEndSingleStrategy::class.java
		) {
		override fun apply(mvpView: FeedbackView) {
			mvpView.showResult(success,msg)
			getCurrentState(mvpView).add(this)
		}
	}
	
	
	/**
	 * Keeps only the last validity, so a reattached view gets the form's current state rather than
	 * every change.
	 */
	inner class UpdateFeedbackFormCommand(val isValid: Boolean) :
		ViewCommand<FeedbackView>(
			"updateFeedbackForm",
			AddToEndSingleStrategy::class.java
		) {
		override fun apply(mvpView: FeedbackView) {
			mvpView.updateFeedbackForm(isValid)
			getCurrentState(mvpView).add(this)
		}
	}
	
	/**
	 * Unlike the others, a message runs once and is then dropped, so it is not shown again after
	 * the view is recreated.
	 */
	inner class ShowMessageCommand(val message: String) :
		ViewCommand<FeedbackView>("showMessage", OneExecutionStateStrategy::class.java) {
		override fun apply(mvpView: FeedbackView) {
			mvpView.showMessage(message)
			getCurrentState(mvpView).add(this)
		}
	}
	
}
