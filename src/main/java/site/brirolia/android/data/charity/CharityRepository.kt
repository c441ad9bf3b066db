/*
 * Passes charity requests straight to BriroliaApi and keeps no state of its own. Listing and both
 * favourite calls switch to Dispatchers.IO, while the other methods run on the caller's
 * dispatcher.
 */
package site.brirolia.android.data.charity

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.CharityPaymentInfo
import site.brirolia.android.common.models.RecurringPayment
import site.brirolia.android.common.models.requests.CharityLinkData
import site.brirolia.android.data.global.network.responses.LinkResponse
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.subscriptions.SubscriptionsResponseMapper

class CharityRepository @Inject constructor(
    private val briroliaApi: BriroliaApi,
    private val subMapper: SubscriptionsResponseMapper
) {

    suspend fun getCharities(pageNumber: Int, pageSize: Int): List<Charity> {
        return withContext(Dispatchers.IO) {
            // Returns only the page's results list and drops anything else in the page response.
            return@withContext briroliaApi.getCharities(pageNumber, pageSize).results
        }

    }

    suspend fun favorite(id: Int) {
        withContext(Dispatchers.IO) {
            // Any result of the call is discarded, and failures reach the caller as exceptions.
            briroliaApi.favoriteCharity(id)
        }
    }

    suspend fun unfavorite(id: Int) {
        withContext(Dispatchers.IO) {
            briroliaApi.unfavoriteCharity(id)
        }
    }

    suspend fun getLinkForCharity(charityId: Int): LinkResponse = briroliaApi.getLink(CharityLinkData(charityId))

    suspend fun getCharityInfo(charityId: String): Charity {
        return briroliaApi.getCharityInfo(charityId)
    }

    suspend fun getCharityPaymentInfo(charityId: String): CharityPaymentInfo {
        return briroliaApi.getCharityPaymentInfo(charityId)
    }

    suspend fun getRecPaymentInfo(charityId: String): RecurringPayment? {
        // Returns the wrapped response's body as it is, so the caller must handle a null result.
        return briroliaApi.getRecPaymentInfo(charityId).body()
    }
}
