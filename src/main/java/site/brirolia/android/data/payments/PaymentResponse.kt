/*
 * Models the server's reply to a payment call. Gson fills it from JSON, and both it and its nested
 * Action implement Serializable.
 */
package site.brirolia.android.data.payments

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import site.brirolia.android.data.global.network.responses.ProjectResponse

data class PaymentResponse(
    val project: ProjectResponse?,
    @SerializedName(value = "redirect_url")
    val redirectUrl: String?,
    val action: Action,
    val amount: Int?,
    val method: String?
) : Serializable {
    data class Action(
        val id: Int,
        val name: String
    ): Serializable
}
