/*
 * Declares the splash screen's single command, authSuccess, on top of what BaseView provides.
 */
package site.brirolia.android.presentation.mvp.splash

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * The AddToEndSingle strategy keeps only the latest call of each command in the state and replays
 * it to a view that attaches later.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface SplashView : BaseView {

    fun authSuccess()
}
