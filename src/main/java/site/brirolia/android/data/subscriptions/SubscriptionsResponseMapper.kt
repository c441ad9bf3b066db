/*
 * Converts subscription responses into Subscription models, one at a time or as a list. Each field
 * is copied directly, with no defaults or conversions.
 */
package site.brirolia.android.data.subscriptions

import javax.inject.Inject
import site.brirolia.android.common.models.Subscription

class SubscriptionsResponseMapper @Inject constructor() {

    fun map(responses: List<SubscriptionResponse>): List<Subscription> {
        // The list overload delegates to the single-item overload per element and keeps the order.
        return responses.map { response -> map(response) }
    }

    /**
     * Nullable fields, including the amount string, pass through unchanged.
     */
    fun map(data: SubscriptionResponse): Subscription {
        return Subscription(
                charityId = data.charityId,
                currency = data.currency,
                name = data.name,
                logo = data.logo,
                region = data.region,
                amount = data.amount
        )
    }
}
