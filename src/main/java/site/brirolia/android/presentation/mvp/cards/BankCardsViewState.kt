/*
 * Records each BankCardsView call as a command in a shared queue, so a presenter can call the view
 * while none is attached and a view that attaches later gets the queued state replayed. Every
 * forwarding method follows the same order: build a command, let the queue apply the command's
 * strategy, deliver the call to each attached view while noting it in that view's current state,
 * then finish the command. The inner command classes hold the call arguments and repeat the call
 * through apply when the queue is replayed.
 */
package site.brirolia.android.presentation.mvp.cards

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import site.brirolia.android.common.models.BankCard

class `BankCardsView$$State` : MvpViewState<BankCardsView>(), BankCardsView {

    /**
     * Queue shared by all attached views; each command's strategy decides which earlier commands
     * stay for replay.
     */
    private val mViewCommands = ViewCommands<BankCardsView>()

    /**
     * Runs when a view attaches. An empty queue means there is nothing to restore. Otherwise
     * reapply replays the queued commands and uses currentState to skip commands this view already
     * has.
     */
    override fun restoreState(view: BankCardsView, currentState: Set<ViewCommand<BankCardsView>>?) {
        if (mViewCommands.isEmpty())
            return

        mViewCommands.reapply(view, currentState)
    }

    /**
     * Example: with no view attached, beforeApply has already queued the command and the early
     * return skips delivery and afterApply. When a view attaches, restoreState hands it the stored
     * cards and currentCard.
     */
    override fun showCards(cards: List<BankCard>, currentCard: BankCard?) {
        val command = ShowCardsCommand(cards, currentCard)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            // The command is recorded before the call so that a later reapply does not run it
            // again for this view.
            getCurrentState(view).add(command)
            view.showCards(cards, currentCard)
        }

        // Reached only when at least one view received the command.
        mViewCommands.afterApply(command)
    }

    override fun applyMode(isEditMode: Boolean) {
        val command = ApplyModeCommand(isEditMode)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.applyMode(isEditMode)
        }

        mViewCommands.afterApply(command)
    }

    override fun toggleProgress(show: Boolean) {
        val command = ToggleProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.toggleProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun cardAddProgress(show: Boolean) {
        val command = CardAddProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.cardAddProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * position is passed on unchanged. A second deletion replaces the queued one, so a reattached
     * view sees only the latest list, current card and position.
     */
    override fun cardDeleted(cards: List<BankCard>, currentCard: BankCard?, position: Int) {
        val command = CardDeletedCommand(cards, currentCard, position)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.cardDeleted(cards, currentCard, position)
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

    override fun showNoNetwork() {
        val command = ShowNoNetworkCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            getCurrentState(view).add(command)
            view.showNoNetwork()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showMessage is declared in BaseView. Its command uses OneExecutionStateStrategy, so after
     * attached views show the message it is not kept for replay. With no view attached, the early
     * return leaves it queued, and the next view to attach gets it once.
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
     * This is the only command registered with OneExecutionStateStrategy. The string tag names the
     * view method the command repeats.
     */
    inner class ShowMessageCommand constructor(val message: String) : ViewCommand<BankCardsView>("showMessage", OneExecutionStateStrategy::class.java) {

        /**
         * reapply calls apply. Like the live path, apply also records the command in the view's
         * current state.
         */
        override fun apply(mvpView: BankCardsView) {
            mvpView.showMessage(message)

            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * The command carries no arguments, so a queued instance only records that the notice was
     * requested. A repeat call replaces it.
     */
    inner class ShowNoNetworkCommand constructor() : ViewCommand<BankCardsView>("showNoNetwork", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BankCardsView) {
            mvpView.showNoNetwork()

            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * The strategy keeps only the latest value of show. For example, true then false replays as
     * false.
     */
    inner class ShowEmptyViewCommand constructor(val show: Boolean) : ViewCommand<BankCardsView>("showEmptyView", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BankCardsView) {
            mvpView.showEmptyView(show)

            getCurrentState(mvpView).add(this)
        }

    }

    inner class CardDeletedCommand constructor(val cards: List<BankCard>, val currentCard: BankCard?, val position: Int) : ViewCommand<BankCardsView>("cardDeleted", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BankCardsView) {
            mvpView.cardDeleted(cards, currentCard, position)

            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * This is kept apart from ToggleProgressCommand because the strategy matches commands by tag,
     * so the two indicators are replayed independently.
     */
    inner class CardAddProgressCommand constructor(val show: Boolean) : ViewCommand<BankCardsView>("cardAddProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BankCardsView) {
            mvpView.cardAddProgress(show)

            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * A false value replaces a queued true, so a reattached view ends with the last requested
     * progress state.
     */
    inner class ToggleProgressCommand constructor(val show: Boolean) : ViewCommand<BankCardsView>("toggleProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BankCardsView) {
            mvpView.toggleProgress(show)

            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * Only the last isEditMode value is kept for replay.
     */
    inner class ApplyModeCommand constructor(val isEditMode: Boolean) : ViewCommand<BankCardsView>("applyMode", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BankCardsView) {
            mvpView.applyMode(isEditMode)

            getCurrentState(mvpView).add(this)
        }

    }

    /**
     * Replay passes the same cards and currentCard objects that this command stored.
     */
    inner class ShowCardsCommand constructor(val cards: List<BankCard>, val currentCard: BankCard?) : ViewCommand<BankCardsView>("showCards", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BankCardsView) {
            mvpView.showCards(cards, currentCard)

            getCurrentState(mvpView).add(this)
        }

    }

}
