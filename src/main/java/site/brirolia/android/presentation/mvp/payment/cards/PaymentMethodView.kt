/*
 * Declares what the payment-method screen can be told: show the list of methods with the selected
 * one, which may be null, and show or hide progress. By default the latest call of each kind is
 * kept for replay.
 */
package site.brirolia.android.presentation.mvp.payment.cards

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.presentation.mvp.global.base.BaseView

@StateStrategyType(AddToEndSingleStrategy::class)
interface PaymentMethodView : BaseView {
    fun showMethods(methods: List<PaymentMethod>, currentMethod: PaymentMethod?)
    fun toggleProgress(show: Boolean)
}
