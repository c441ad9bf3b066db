/*
 * Puts BankCardAdapterDelegate into a list adapter and passes the card list, the current card and
 * the remove mode on to it.
 */
package site.brirolia.android.presentation.ui.screens.cards

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter
import site.brirolia.android.common.models.BankCard

class BankCardListAdapter(onSelect: (BankCard) -> Unit, onRemove: (BankCard, Int) -> Unit) :
    ListDelegationAdapter<MutableList<Any>>() {

    private val cardAdapterDelegate =
        BankCardAdapterDelegate(onSelect, onRemove)
    private var currentCard: BankCard? = null

    init {
        // Starts with an empty mutable list so that setData can clear and refill it in place.
        items = mutableListOf()
        delegatesManager.addDelegate(cardAdapterDelegate)
    }

    fun setData(
        cards: List<BankCard>,
        currentCard: BankCard?
    ) {
        // Replaces the whole contents. The currentCard argument goes only to the delegate, which
        // uses it for the check mark.
        items.clear()
        items.addAll(cards)
        cardAdapterDelegate.setCurrentCard(currentCard)
    }

    fun setRemoveMode(
        removeMode: Boolean
    ) {
        cardAdapterDelegate.setRemoveMode(removeMode)
    }
}
