/*
 * A saved bank card as Gson reads it, with the JSON card_type key mapped to cardType.
 */
package site.brirolia.android.data.bankcards

import com.google.gson.annotations.SerializedName

data class BankCardResponse(
    @SerializedName("card_type")
    val cardType: String,
    val last4: String,
    val uuid: String
)
