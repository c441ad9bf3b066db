package site.brirolia.android.presentation.mvp.recurring_payment

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.RecurringPayment
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * Interface-wide strategy: each call replaces any earlier call of the same method, and the latest
 * one is replayed when a view reattaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface RecurringPaymentView : BaseView {

    fun toggleLoader(show: Boolean)

    fun showCharityInfo(charity: Charity)

    fun showPaymentInfo(recurringPayment: RecurringPayment?)

    fun showPaymentMethod(method: PaymentMethod)

    /**
     * Under that strategy a reattached view is sent to the same URL again until another call
     * replaces it.
     */
    fun start3dsecure(url: String)

    fun forChangeRecPaymentCardRequired()

    fun tokenizeYandex(
        mobileSdkToken: String,
        amount: String,
        shopId: String,
        type: PaymentMethodType,
        saveMethod: SavePaymentMethod)
}
