/*
 * Declares what the bank-card screen must support: showing cards with the current one, edit mode,
 * two progress indicators, a deletion at a position, an empty state and a no-network notice.
 */
package site.brirolia.android.presentation.mvp.cards

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * Every method here uses AddToEndSingleStrategy, so a replay delivers only the latest call of each
 * method.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface BankCardsView : BaseView {

    fun showCards(cards: List<BankCard>, currentCard: BankCard?)

    fun applyMode(isEditMode: Boolean)

    fun toggleProgress(show: Boolean)

    fun cardAddProgress(show: Boolean)

    fun cardDeleted(cards: List<BankCard>, currentCard: BankCard?, position: Int)

    fun showEmptyView(show: Boolean)

    fun showNoNetwork()

}
