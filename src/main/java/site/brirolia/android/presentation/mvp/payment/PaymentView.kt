package site.brirolia.android.presentation.mvp.payment

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod

import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * A new call replaces the earlier call of the same method. A re-attached view therefore gets only
 * the latest info, method, loader state and result; tokenization and 3-D Secure run once.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PaymentView: BaseView {
    fun showPaymentInfo(project: Project)
    fun showPaymentMethod(method: PaymentMethod)

    fun toggleLoader(show: Boolean)
    fun paymentResult(success: Boolean)

    /**
     * amount is passed through as given and is not parsed here.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun tokenizeYandex(amount: String, type: PaymentMethodType,
                       savePaymentMethod: SavePaymentMethod
    )

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun start3dsecure(url: String)
}
