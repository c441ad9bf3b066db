/*
 * Wraps the BriroliaApi recurring-payment calls, each run on the IO dispatcher, and publishes the
 * id of the latest canceled payment through a StateFlow. cancelPayment does not publish anything
 * itself, so observers of channel see a cancellation only after a caller passes its id to
 * notifyCanceled.
 */
package site.brirolia.android.data.recurring_payments

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.Response
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.requests.RecPaymentData
import site.brirolia.android.data.global.network.services.BriroliaApi

class RecurringPaymentsRepository @Inject constructor(
        private val briroliaApi: BriroliaApi
) {

    /**
     * Starts at 0 before any cancellation. StateFlow ignores a value equal to the current one, so
     * notifying the same id twice emits only once.
     */
    private val canceledFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Read-only view of canceledFlow, so only notifyCanceled can change the value.
     */
    val channel: StateFlow<Int>
        get() = canceledFlow

    fun notifyCanceled(id: Int) {
        canceledFlow.value = id
    }

    /**
     * Periodicity is always "monthly". A null bankCard sends no card_uuid. The call runs on the
     * IO dispatcher.
     */
    suspend fun pay(charityId: Int, amount: Float, bankCard: BankCard?, currencyCode: String?, methodToken: String?): RecurringPaymentResponse = withContext(Dispatchers.IO) {
        briroliaApi.createRecPayment( RecPaymentData(
                periodicity = "monthly",
                amount = amount,
                currencyCode = currencyCode,
                charityId = charityId,
                cardUuid = bankCard?.uuid,
                methodToken = methodToken
        ))
    }

    /**
     * Sends the same monthly body as pay, with the payment id as a separate argument. A null
     * bankCard leaves cardUuid null.
     */
    suspend fun change(paymentId: Int, charityId: Int, amount: Float, bankCard: BankCard?, currencyCode: String?, methodToken: String?): RecurringPaymentResponse = withContext(Dispatchers.IO) {
        briroliaApi.changeRecPayment(paymentId, RecPaymentData(
                periodicity = "monthly",
                amount = amount,
                currencyCode = currencyCode,
                charityId = charityId,
                methodToken = methodToken,
                cardUuid = bankCard?.uuid
        ))
    }

    /**
     * Returning Response lets the caller check the HTTP status, because Retrofit does not throw on
     * error codes for this return type.
     */
    suspend fun cancelPayment(id: Int, charityId: Int): Response<Unit> = withContext(Dispatchers.IO) {
        briroliaApi.cancelRecPayment(id)
    }
}
