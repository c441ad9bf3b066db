/*
 * Lists, removes and adds bank cards through BriroliaApi while keeping one payment card in
 * AppPreferences, which currentCardForPayments reads and writes directly. getBankCards checks that
 * stored card against the fresh list before returning both.
 */
package site.brirolia.android.data.bankcards

import javax.inject.Inject

import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.BankCardsWrapper
import site.brirolia.android.common.models.requests.CardData
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.presentation.utils.card.UtilCard

class BankCardsRepository @Inject constructor(
    private val briroliaApi: BriroliaApi,
    private val appPreferences: AppPreferences
) {

    var currentCardForPayments: BankCard?
        get() = appPreferences.currentCardForPayments
        set(bankCard) {
            appPreferences.currentCardForPayments = bankCard
        }

    suspend fun getBankCards(): BankCardsWrapper {
        val bankCards = briroliaApi.getSavedBankCards().map { UtilCard.prepareCard(it) }
        var currentCard = currentCardForPayments

        // Drop the saved card if it is no longer among the user's cards
        if (bankCards.none { card -> card.uuid == currentCard?.uuid }) {
            // Clears both the stored value and the local copy so the fallback below picks a
            // replacement; an empty card list also lands here.
            currentCardForPayments = null
            currentCard = null
        }

        // Fall back to the last card as the stored payment card
        if (bankCards.isNotEmpty() && currentCard == null) {
            // Example: cards A and B with stored card C ends with B, which is saved too, so later
            // calls keep B while it still exists.
            currentCard = bankCards.last().also { currentCardForPayments = it }
        }

        return BankCardsWrapper(bankCards, currentCard)
    }

    suspend fun removeBankCard(bankCard: BankCard) {
        briroliaApi.removeSavedBankCard(CardData(bankCard.uuid))
        // Runs only after the API call returns, so a failing removal leaves the stored card
        // untouched.
        if (currentCardForPayments?.uuid == bankCard.uuid) {
            currentCardForPayments = null
        }
    }

    suspend fun addNewCard(): String {
        // Throws NullPointerException when the response has no redirectUrl.
        return briroliaApi.addNewBankCard().redirectUrl!!
    }
}
