/*
 * Deep-link screen contract adding nothing to BaseView; commands default to the add-to-end-single
 * strategy.
 */
package site.brirolia.android.presentation.mvp.deeplinks

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.presentation.mvp.global.base.BaseView

@StateStrategyType(AddToEndSingleStrategy::class)
interface DeeplinksView : BaseView
