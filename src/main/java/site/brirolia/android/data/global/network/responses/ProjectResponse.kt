/*
 * Describes one project as Gson builds it from JSON: each field is tied to a snake_case key, and
 * its initialiser is the value kept when that key is absent. Most fields stay publicly mutable,
 * while the flags and the comments hint have private setters. Outside code can therefore read them
 * but not change them; they still receive their values from deserialization.
 */
package site.brirolia.android.data.global.network.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Currency
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.data.bankcards.BankCardResponse
import site.brirolia.android.data.global.network.responses.base.BaseResponse

/**
 * Being Serializable means every non-null nested object, such as charity, media items, cards,
 * currency and lastComment, must also be serializable, or Java serialization fails.
 */
class ProjectResponse : BaseResponse(), Serializable {

    /**
     * projectId and id are read from the separate keys "project_id" and "id", and nothing here
     * links the two.
     */
    @SerializedName("project_id")
    var projectId: Int = 0

    @SerializedName("mobile_sdk_token")
    var mobileSdkToken: String? = null

    @SerializedName("donated")
    var donated: String? = null

    @SerializedName("meal_set_price")
    var mealSetPrice: Int? = null

    @SerializedName("goal")
    var goal: Float = 0f

    /**
     * If the JSON has no "currency" key, this lateinit field stays unset and any read of it
     * throws.
     */
    @SerializedName("currency")
    lateinit var currency: String

    /**
     * The private setter means only this class or reflection-based deserialization can set the
     * flag.
     */
    @SerializedName("is_finished")
    var isFinished: Boolean = false
        private set

    @SerializedName(value = "finished_at")
    var finishedDate: String? = null

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("charity")
    var charity: Charity? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("collected")
    var collected: Float = 0f

    /**
     * The default of 0 applies only when the key is absent; an explicit JSON null makes this field
     * null.
     */
    @SerializedName("donor_count")
    var donorCount: Int? = 0

    @SerializedName("hashtag")
    var hashtag: String = ""

    /**
     * Defaults to an empty list, so a project without a "media" key gives zero items, not null.
     */
    @SerializedName("media")
    var media: List<MediaResponse> = ArrayList()

    @SerializedName("shared_link_text")
    var sharedLinkText: String = ""

    @SerializedName("comments_count")
    var commentsCount: Int = 0

    @SerializedName("shop_id")
    var shopId: String? = null

    @SerializedName("payment_backend")
    var paymentBackend: String = ""

    @SerializedName("for_recurring_payments")
    var forRecurringPayments: Boolean = false
        private set

    @SerializedName("allowed_cards")
    var allowedCards: List<BankCardResponse>? = null

    @SerializedName("full_currency")
    var fullCurrency: Currency? = null

    @SerializedName("lead_donated")
    var leadDonated: Float = 0f

    @SerializedName("lead_donor_count")
    var leadDonorCount: Int = 0

    @SerializedName("has_happiness_button")
    var hasHappinessButton: Boolean = false
        private set

    @SerializedName("last_comment")
    var lastComment: Comment? = null

    @SerializedName("comments_allowed")
    var commentsAllowed: Boolean = false
        private set

    @SerializedName("comments_hint")
    var commentsHint: String? = null
        private set

}
