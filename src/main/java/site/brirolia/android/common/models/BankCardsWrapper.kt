/*
 * Holds the cards and an optional current card, serialized as one object.
 */
package site.brirolia.android.common.models

import java.io.Serializable

class BankCardsWrapper(val cards: List<BankCard>, val currentCard: BankCard?) : Serializable
