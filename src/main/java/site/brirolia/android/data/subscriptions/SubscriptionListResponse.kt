/*
 * Gson model of a subscription list page: the total count from "count" and the items from
 * "results".
 */
package site.brirolia.android.data.subscriptions

import com.google.gson.annotations.SerializedName
import site.brirolia.android.data.global.network.responses.base.BaseResponse

class SubscriptionListResponse() : BaseResponse() {
    @SerializedName("count")
    var totalCount: Int = 0
    /**
     * This is lateinit, so reading it before Gson has set it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("results")
    lateinit var subs: ArrayList<SubscriptionResponse>
}
