/*
 * Declares the two commands the payment browser presenter sends to its screen. Under
 * AddToEndSingle, only the latest call of each is kept for replay.
 */
package site.brirolia.android.presentation.mvp.payment.browser

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.presentation.mvp.global.base.BaseView

@StateStrategyType(AddToEndSingleStrategy::class)
interface PaymentBrowserView : BaseView {
    fun loadUrl(url: String)
    fun updateTitle(subTitle: String)
}
