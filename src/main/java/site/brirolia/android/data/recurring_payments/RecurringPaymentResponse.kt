/*
 * Holds one recurring payment as parsed by Gson. SerializedName maps snake_case JSON keys such as
 * stop_payments_at onto the properties. Every field except periodicity is nullable, and the class
 * implements Serializable.
 */
package site.brirolia.android.data.recurring_payments

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import site.brirolia.android.data.payments.PaymentResponse

data class RecurringPaymentResponse(
        val action: PaymentResponse.Action?,
        val id: Int?,
        val amount: Int?,
        @SerializedName("currency_code") val currencyCode: String?,
        @SerializedName("charity_id") val charityId: Int?,
        @SerializedName("card_uuid") val card_uuid: String?,
        @SerializedName("stop_payments_at") val stopAt: String?,
        @SerializedName("keyword_id") val keywordId: Int?,
        val periodicity: String,
        @SerializedName("redirect_url") val redirectUrl: String?
) : Serializable
