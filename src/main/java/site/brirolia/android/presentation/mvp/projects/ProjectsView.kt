/*
 * Projects screen contract: it adds initAdapter to BaseView, and the class-level
 * AddToEndSingleStrategy keeps only the latest call for replay.
 */
package site.brirolia.android.presentation.mvp.projects

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.presentation.mvp.global.base.BaseView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProjectsView : BaseView {
    fun initAdapter()
}
