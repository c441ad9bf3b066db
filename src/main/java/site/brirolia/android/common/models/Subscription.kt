/*
 * Describes a subscription to a charity as an immutable value keyed by charity id.
 */
package site.brirolia.android.common.models

/**
 * Every field except charityId may be null, and amount is kept as text.
 */
data class Subscription(
    val charityId: Int,
    val currency: Currency?,
    val name: String?,
    val logo: String?,
    val region: String?,
    val amount: String?
)
