/*
 * This is the view contract for the region screen. Progress commands use AddToEndStrategy, so a
 * recreated view replays them in order.
 */
package site.brirolia.android.presentation.mvp.profile.region

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.presentation.mvp.global.base.BaseView

interface RegionView : BaseView {
    @StateStrategyType(value = AddToEndStrategy::class)
    fun showProgress(show: Boolean)
}
