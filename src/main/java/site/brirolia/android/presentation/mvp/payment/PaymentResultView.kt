/*
 * Payment result view contract: shareProject may receive a null link and, once delivered, is not
 * replayed to views that attach later.
 */
package site.brirolia.android.presentation.mvp.payment

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.presentation.mvp.global.base.BaseView

interface PaymentResultView: BaseView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareProject(tag: String, link: String?, text: String)
}
