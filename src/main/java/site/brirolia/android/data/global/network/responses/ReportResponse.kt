/*
 * Holds one report parsed from a JSON response by Gson, mapping snake_case keys through
 * @SerializedName and matching the other keys by field name. Fields keep their initial values when
 * a key is absent, except the lateinit currency, which stays unset.
 */
package site.brirolia.android.data.global.network.responses

import com.google.gson.annotations.SerializedName

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Currency
import site.brirolia.android.common.models.comments.Comment

class ReportResponse {

    var body: String? = null
    var charity: Charity? = null

    var collected: Float = 0f
    @SerializedName("comments_allowed")
    var commentsAllowed: Boolean = false
        /**
         * Only Gson, which writes the field by reflection, can fill this; Kotlin code outside the
         * class can only read it.
         */
        private set
    @SerializedName("comments_count")
    var commentsCount: Int = 0
    @SerializedName("comments_hint")
    var commentsHint: String? = null
        private set
    /**
     * Reading this before a response fills it throws UninitializedPropertyAccessException.
     */
    lateinit var currency: String
    var donated: Int? = null
    @SerializedName("full_currency")
    var fullCurrency: Currency? = null
    var goal: Float = 0f
    var id: Int = 0
    var lastComment: Comment? = null
    @SerializedName("lead_donated")
    var leadDonated: Float = 0f
    @SerializedName("lead_donor_count")
    var leadDonorCount: Int = 0

    @SerializedName("mobile_sdk_token")
    var mobileSdkToken: String? = null
    @SerializedName("project_id")
    var projectId: Int = 0
    var title: String? = null
    @SerializedName("donor_count")
    var donorCount: Int? = 0
    var hashtag: String? = ""
    var media: List<MediaResponse> = ArrayList()
    @SerializedName("shared_link_text")
    var sharedLinkText: String = ""

}
