/*
 * Fetches subscriptions from the Brirolia API and turns the responses into Subscription models
 * through SubscriptionsResponseMapper, either as a full list or for one charity.
 */
package site.brirolia.android.data.subscriptions

import javax.inject.Inject
import site.brirolia.android.common.models.Subscription
import site.brirolia.android.data.global.network.services.BriroliaApi

class SubscriptionsRepository @Inject constructor(
    private val briroliaApi: BriroliaApi,
    private val subscriptionsMapper: SubscriptionsResponseMapper
) {
    suspend fun getSubscriptions(): List<Subscription> {
        val response = briroliaApi.getSubscriptions()
        // Only the results list is mapped. The total count is dropped.
        return subscriptionsMapper.map(response.subs)
    }

    suspend fun getSubscriptionInfo(charityId: Int): Subscription {
        return subscriptionsMapper.map(briroliaApi.getSubscriptionInfo(charityId))
    }
}
