/*
 * Describes one recurring donation; Gson maps the snake_case JSON keys named in SerializedName
 * onto these properties.
 */
package site.brirolia.android.common.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecurringPayment(
    val id: Int,
    val amount: Int,
    @SerializedName("currency_code")
    val currencyCode: String,
    @SerializedName("charity_id")
    val charityId: Int,
    @SerializedName("card_uuid")
    val card_uuid: String,
    @SerializedName("stop_payments_at")
    val stopAt: String?,
    @SerializedName("keyword_id")
    val keywordId: Int?,
    val periodicity: String?
) : Serializable
