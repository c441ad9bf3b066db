/*
 * Holds a transaction list read from the results key plus the totalAmount and count totals, which
 * stay zero when absent.
 */
package site.brirolia.android.data.global.network.responses

import com.google.gson.annotations.SerializedName

import site.brirolia.android.data.global.network.responses.base.BaseResponse

class TransactionListResponse : BaseResponse() {
    @SerializedName("results")
    lateinit var payments: ArrayList<TransactionResponse>
    @SerializedName("totalAmount")
    var totalAmount: Float = 0f
    @SerializedName("count")
    var totalCount: Int = 0
}
