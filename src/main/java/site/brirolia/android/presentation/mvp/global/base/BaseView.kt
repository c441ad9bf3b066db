/*
 * Base view contract whose showMessage command, under OneExecutionStateStrategy, runs once and is
 * not replayed when a view reattaches.
 */
package site.brirolia.android.presentation.mvp.global.base

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface BaseView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
