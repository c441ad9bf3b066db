/*
 * Turns a card type string from a bank card response into a display name and a drawable id.
 * prepareCard builds a BankCard from the response, and getCardIconId returns only the icon. Both
 * compare the type against the same four names by exact, case-sensitive string equality.
 */
package site.brirolia.android.presentation.utils.card

import site.brirolia.android.R
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.data.bankcards.BankCardResponse

object UtilCard {

    private val iconMC = R.drawable.ic_card_type_mc
    private val iconMaestro = R.drawable.ic_card_type_maestro
    private val iconVisa = R.drawable.ic_card_type_visa
    private val iconMir = R.drawable.ic_card_type_mir
    private val iconUnknown = R.drawable.ic_card_type_unknown

    private const val nameMC = "MasterCard"
    private const val nameMaestro = "Maestro"
    private const val nameVisa = "Visa"
    private const val nameMir = "MIR"
    private const val nameUnknown = "Bank card"

    /**
     * A recognized type keeps the response's own string as the name; anything else, such as "visa"
     * in lower case, gets the generic label and the unknown icon.
     */
    fun prepareCard(response: BankCardResponse): BankCard {
        val cardName: String
        val cardIconId: Int
        when (response.cardType) {
            nameVisa -> {
                cardName = response.cardType
                cardIconId = iconVisa
            }
            nameMC -> {
                cardName = response.cardType
                cardIconId = iconMC
            }
            nameMaestro -> {
                cardName = response.cardType
                cardIconId = iconMaestro
            }
            nameMir -> {
                cardName = response.cardType
                cardIconId = iconMir
            }
            else -> {
                cardName = nameUnknown
                cardIconId = iconUnknown
            }
        }
        return BankCard(cardName, response.last4, response.uuid, cardIconId)
    }

    /**
     * Matches the same way as prepareCard, so a type that prepareCard labels "Bank card" gets the
     * unknown icon here too.
     */
    fun getCardIconId(cardType: String): Int = when (cardType) {
        nameVisa -> iconVisa
        nameMC -> iconMC
        nameMaestro -> iconMaestro
        nameMir -> iconMir
        else -> iconUnknown
    }
}
