/*
 * Gson request body for a payment to a project, with snake_case JSON keys such as project_id and
 * card_uuid.
 */
package site.brirolia.android.common.models.requests

import com.google.gson.annotations.SerializedName

data class PaymentData(
    @SerializedName("project_id") val projectId: Int,
    val amount: Float,
    val method: String?,
    @SerializedName("method_token") val methodToken: String?,
    @SerializedName("card_uuid") val cardUuid: String?,
)
