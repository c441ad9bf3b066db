/*
 * Sends payments through BriroliaApi on the IO dispatcher and relays project ids between
 * coroutines. notifyById pushes an id into a broadcast channel, and each subscribeById collector
 * receives only the ids sent after it subscribes.
 */
package site.brirolia.android.data.payments

import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.requests.PaymentData
import site.brirolia.android.data.global.network.services.BriroliaApi

class PaymentsRepository @Inject constructor(
    private val briroliaApi: BriroliaApi
) {

    /**
     * With capacity 1, send suspends while any subscriber still has an unread id. Ids sent while
     * no subscriber exists are dropped.
     */
    val projectUpdatesById = BroadcastChannel<Int>(1)

    fun subscribeById(): Flow<Int> {
        return projectUpdatesById.asFlow()
    }

    suspend fun notifyById(id: Int) {
        projectUpdatesById.send(id)
    }

    suspend fun pay(projectId: Int, amount: Float, bankCard: BankCard?, method: String?, methodToken: String?): PaymentResponse =
        withContext(Dispatchers.IO) {
            // A fresh random UUID is passed on every call, so a repeated pay is a separate
            // request. A null bankCard sends a null card uuid.
            briroliaApi.pay(PaymentData(projectId, amount, method, methodToken, bankCard?.uuid), UUID.randomUUID().toString())
        }
}
