/*
 * Holds three non-null strings that Gson fills from the snake_case JSON keys named in each
 * @SerializedName.
 */
package site.brirolia.android.common.models

import com.google.gson.annotations.SerializedName

data class CharityPaymentInfo(
    @SerializedName("mobile_sdk_token")
    val mobileSdkToken: String,
    @SerializedName("payment_backend")
    val paymentBackend: String,
    @SerializedName("shop_id")
    val shopId: String,
)
