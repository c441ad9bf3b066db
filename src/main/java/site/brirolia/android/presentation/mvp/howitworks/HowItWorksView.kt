/*
 * View contract for the how-it-works screen; commands without their own strategy default to
 * add-to-end-single, which keeps only the latest of each.
 */
package site.brirolia.android.presentation.mvp.howitworks

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.presentation.mvp.global.base.BaseView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface HowItWorksView : BaseView
