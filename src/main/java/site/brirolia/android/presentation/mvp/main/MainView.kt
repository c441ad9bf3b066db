/*
 * Main screen view contract that adds nothing to BaseView, with AddToEndSingleStrategy as its
 * default strategy.
 */
package site.brirolia.android.presentation.mvp.main

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.presentation.mvp.global.base.BaseView

@StateStrategyType(AddToEndSingleStrategy::class)
interface MainView : BaseView
