/*
 * Declares the charity-detail screen's view calls and, for each one, how it is kept for replay
 * when a view reattaches.
 */
package site.brirolia.android.presentation.mvp.charity.detail

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.RecurringPayment
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * AddToEndSingleStrategy is the default for methods without their own annotation, but each of the
 * four methods here sets SkipStrategy, so none of them is replayed to a view attached later.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface CharityView : BaseView {
    @StateStrategyType(value = SkipStrategy::class)
    fun showCharityInfo(charity: Charity, payment: RecurringPayment?)
    @StateStrategyType(value = SkipStrategy::class)
    fun showPaymentInfo(payment: RecurringPayment?)
    @StateStrategyType(value = SkipStrategy::class)
    fun shareCharity(tag: String, link: String?, text: String)
    @StateStrategyType(value = SkipStrategy::class)
    fun toggleCommonProgress(state: Boolean)
}
