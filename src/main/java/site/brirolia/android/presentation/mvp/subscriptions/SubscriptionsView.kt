/*
 * Contract of the subscriptions screen: the subscription list and a common progress.
 */
package site.brirolia.android.presentation.mvp.subscriptions

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.Subscription
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * Each method here keeps only its latest call queued for replay.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SubscriptionsView : BaseView {
    fun showItems(items: List<Subscription>)
    fun showCommonProgress(show: Boolean)
}
