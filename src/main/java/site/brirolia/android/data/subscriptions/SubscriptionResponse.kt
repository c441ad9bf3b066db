/*
 * Gson model of a single subscription. The JSON names differ only for the charity id and the
 * recurring payment amount, which stays a string.
 */
package site.brirolia.android.data.subscriptions

import com.google.gson.annotations.SerializedName
import site.brirolia.android.common.models.Currency

data class SubscriptionResponse(
        @SerializedName("charity_id") val charityId: Int,
        val currency: Currency?,
        val name: String?,
        val logo: String?,
        val region: String?,
        @SerializedName("recurring_payment_amount") val amount: String?
)
