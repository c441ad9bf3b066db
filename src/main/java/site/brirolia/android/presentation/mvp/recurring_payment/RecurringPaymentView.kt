package site.brirolia.android.presentation.mvp.recurring_payment

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.RecurringPayment
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * Interface-wide strategy, unless a method names its own: each call replaces any earlier call of
 * the same method, and the latest one is replayed when a view reattaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface RecurringPaymentView : BaseView {

    fun toggleLoader(show: Boolean)

    fun showCharityInfo(charity: Charity)

    fun showPaymentInfo(recurringPayment: RecurringPayment?)

    fun showPaymentMethod(method: PaymentMethod)

    /**
     * Run once: a reattached view is not sent to the same URL again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun start3dsecure(url: String)

    fun forChangeRecPaymentCardRequired()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun tokenizeYandex(
        mobileSdkToken: String,
        amount: String,
        shopId: String,
        type: PaymentMethodType,
        saveMethod: SavePaymentMethod)
}
