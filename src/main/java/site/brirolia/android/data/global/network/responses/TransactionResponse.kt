/*
 * Holds one transaction parsed from JSON, with its amount, currency, finish time, recurring flag
 * and nested project.
 */
package site.brirolia.android.data.global.network.responses

import com.google.gson.annotations.SerializedName

import site.brirolia.android.common.models.Currency
import site.brirolia.android.data.global.network.responses.base.BaseResponse

class TransactionResponse : BaseResponse() {
    @SerializedName("amount")
    var amount: Double = 0.0
        /**
         * Settable only inside this class; Gson fills it by reflection, so a missing key leaves
         * 0.0.
         */
        private set
    @SerializedName("currency")
    lateinit var currency: String
    @SerializedName("finished_at")
    lateinit var finishedDate: String
    @SerializedName("full_currency")
    var fullCurrency: Currency? = null
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("is_recurring")
    var isRecurring: Boolean = false
        private set
    @SerializedName("project")
    lateinit var project: ProjectResponse

}
