/*
 * Records each CharitiesListView call as a command object, so it can be replayed on views that
 * attach later, and forwards the call to every view attached now. Each interface method builds a
 * command and passes it to mViewCommands.beforeApply. It then adds the command to each attached
 * view's current state and calls the real method on that view, and finally calls afterApply.
 * restoreState replays the queued commands through reapply, where each command's apply calls the
 * view and records itself in that view's current state. Every command carries a name and a
 * strategy class: showMessage uses OneExecutionStateStrategy, and all the others use
 * AddToEndSingleStrategy.
 */
package site.brirolia.android.presentation.mvp.charity.list

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import site.brirolia.android.common.models.Charity

class `CharitiesListView$$State` : MvpViewState<CharitiesListView>(), CharitiesListView {

	/**
	 * A single command queue shared by all methods; beforeApply and afterApply update it on each
	 * call, and reapply replays it when a view is restored.
	 */
	private val mViewCommands: ViewCommands<CharitiesListView> = ViewCommands()

	public override fun restoreState(view: CharitiesListView, currentState: Set<ViewCommand<CharitiesListView>>) {
		// With nothing queued there is nothing to replay, so the view is left exactly as
		// currentState describes it.
		if (mViewCommands.isEmpty()) {
			return
		}

		mViewCommands.reapply(view, currentState)
	}

	override fun showItems(items: List<Charity>) {
		val command = ShowItemsCommand(items)
		// beforeApply runs before the attached-view check, so the command is queued even when no
		// view is attached and is replayed once one is.
		mViewCommands.beforeApply(command)

		// With no attached views the method returns here, so afterApply is skipped for this
		// command.
		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			// The command goes into this view's current state before the call, so that state
			// mirrors what the view has been told.
			getCurrentState(view).add(command)
			view.showItems(items)
		}
		// afterApply runs once, after every attached view has received the call.
		mViewCommands.afterApply(command)
	}

	override fun hideList() {
		val command = HideListCommand()
		mViewCommands.beforeApply(command)

		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			getCurrentState(view).add(command)
			view.hideList()
		}
		mViewCommands.afterApply(command)
	}

	override fun showEmptyProgress(show: Boolean) {
		val command = ShowEmptyProgressCommand(show)
		mViewCommands.beforeApply(command)

		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showEmptyProgress(show)
		}
		mViewCommands.afterApply(command)
	}

	override fun showPageProgress(show: Boolean) {
		val command = ShowPageProgressCommand(show)
		mViewCommands.beforeApply(command)

		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showPageProgress(show)
		}
		mViewCommands.afterApply(command)
	}

	override fun showRefreshProgress(show: Boolean) {
		val command = ShowRefreshProgressCommand(show)
		mViewCommands.beforeApply(command)

		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showRefreshProgress(show)
		}
		mViewCommands.afterApply(command)
	}

	override fun showEmptyView(show: Boolean) {
		val command = ShowEmptyViewCommand(show)
		mViewCommands.beforeApply(command)

		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showEmptyView(show)
		}
		mViewCommands.afterApply(command)
	}

	/**
	 * message may be null; it is stored in the command as given and passed to each view unchanged.
	 */
	override fun showEmptyError(show: Boolean, message: String?) {
		val command = ShowEmptyErrorCommand(show, message)
		mViewCommands.beforeApply(command)

		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showEmptyError(show, message)
		}
		mViewCommands.afterApply(command)
	}

	override fun showNetworkError() {
		val command = ShowNetworkErrorCommand()
		mViewCommands.beforeApply(command)

		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			getCurrentState(view).add(command)
			view.showNetworkError()
		}
		mViewCommands.afterApply(command)
	}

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
	 * Stores the list passed to showItems without copying it, so a replay shows that same list
	 * object.
	 */
	inner class ShowItemsCommand(val items: List<Charity>) :
		ViewCommand<CharitiesListView>("showItems", AddToEndSingleStrategy::class.java) {

		/**
		 * reapply calls this; it repeats the view call and records the command in that view's
		 * current state, just as the direct path in showItems does.
		 */
		override fun apply(mvpView: CharitiesListView) {
			mvpView.showItems(items)
			getCurrentState(mvpView).add(this)
		}
	}

	inner class HideListCommand :
		ViewCommand<CharitiesListView>("hideList", AddToEndSingleStrategy::class.java) {

		override fun apply(mvpView: CharitiesListView) {
			mvpView.hideList()
			getCurrentState(mvpView).add(this)
		}
	}

	/**
	 * Under AddToEndSingleStrategy a later showEmptyProgress(false) replaces an earlier
	 * showEmptyProgress(true) in the queue, so a replay ends with the latest flag.
	 */
	inner class ShowEmptyProgressCommand(val show: Boolean) :
		ViewCommand<CharitiesListView>("showEmptyProgress", AddToEndSingleStrategy::class.java) {

		override fun apply(mvpView: CharitiesListView) {
			mvpView.showEmptyProgress(show)
			getCurrentState(mvpView).add(this)
		}
	}

	inner class ShowPageProgressCommand(val show: Boolean) :
		ViewCommand<CharitiesListView>("showPageProgress", AddToEndSingleStrategy::class.java) {

		override fun apply(mvpView: CharitiesListView) {
			mvpView.showPageProgress(show)
			getCurrentState(mvpView).add(this)
		}
	}

	inner class ShowRefreshProgressCommand(val show: Boolean) :
		ViewCommand<CharitiesListView>("showRefreshProgress", AddToEndSingleStrategy::class.java) {

		override fun apply(mvpView: CharitiesListView) {
			mvpView.showRefreshProgress(show)
			getCurrentState(mvpView).add(this)
		}
	}

	inner class ShowEmptyViewCommand(val show: Boolean) :
		ViewCommand<CharitiesListView>("showEmptyView", AddToEndSingleStrategy::class.java) {

		override fun apply(mvpView: CharitiesListView) {
			mvpView.showEmptyView(show)
			getCurrentState(mvpView).add(this)
		}
	}

	/**
	 * Both arguments are kept together, so a replay shows the same flag and message pair,
	 * including a null message.
	 */
	inner class ShowEmptyErrorCommand(val show: Boolean, val message: String?) :
		ViewCommand<CharitiesListView>("showEmptyError", AddToEndSingleStrategy::class.java) {

		override fun apply(mvpView: CharitiesListView) {
			mvpView.showEmptyError(show, message)
			getCurrentState(mvpView).add(this)
		}
	}

	inner class ShowNetworkErrorCommand :
		ViewCommand<CharitiesListView>("showNetworkError", AddToEndSingleStrategy::class.java) {

		override fun apply(mvpView: CharitiesListView) {
			mvpView.showNetworkError()
			getCurrentState(mvpView).add(this)
		}
	}

	inner class ShowCommonProgressCommand(val show: Boolean) :
		ViewCommand<CharitiesListView>("showCommonProgress", AddToEndSingleStrategy::class.java) {

		override fun apply(mvpView: CharitiesListView) {
			mvpView.showCommonProgress(show)
			getCurrentState(mvpView).add(this)
		}
	}

	/**
	 * This is the only command using OneExecutionStateStrategy rather than AddToEndSingleStrategy,
	 * so a message is shown once and not again on every restore.
	 */
	inner class ShowMessageCommand(val message: String) :
		ViewCommand<CharitiesListView>("showMessage", OneExecutionStateStrategy::class.java) {

		override fun apply(mvpView: CharitiesListView) {
			mvpView.showMessage(message)
			getCurrentState(mvpView).add(this)
		}
	}
}
