package site.brirolia.android.presentation.mvp.projects.details

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * Each command keeps only its latest call, so a reattached view gets the last value of each;
 * shareProject is applied once.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProjectView : BaseView {
    fun showProject(project: Project)
    fun toggleLoading(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareProject(tag: String, link: String?, text: String)
    fun showGlobalProgress(show: Boolean)
}
