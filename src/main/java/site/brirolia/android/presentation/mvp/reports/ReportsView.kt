/*
 * View contract for the reports screen. It declares nothing itself, so all its commands come from
 * BaseView.
 */
package site.brirolia.android.presentation.mvp.reports

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.presentation.mvp.global.base.BaseView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ReportsView : BaseView {

}
