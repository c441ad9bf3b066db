/*
 * Request body for a recurring payment to a charity, serialized by Gson.
 */
package site.brirolia.android.common.models.requests

import com.google.gson.annotations.SerializedName

/**
 * keyword_id needs no annotation because its property name already is the JSON key, while stopAt
 * is sent as stop_payments_at.
 */
data class RecPaymentData(
    val periodicity: String,
    val amount: Float,
    @SerializedName("currency_code") val currencyCode: String?,
    @SerializedName("charity_id") val charityId: Int,
    val keyword_id: Int? = null,
    @SerializedName("card_uuid") val cardUuid: String?,
    @SerializedName("stop_payments_at") val stopAt: String? = null,
    @SerializedName("method_token") val methodToken: String?,
)
