package site.brirolia.android.presentation.mvp.search

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * Each view method keeps only its latest call, so a reattached view gets the last value of each
 * method, not the full call history. shareProject is applied once and not replayed.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProjectsSearchView : BaseView {

    fun showQueryText(text: String)

    fun showSearchHistory(historyItems: List<String>)

    fun updateSearchHistory(show: Boolean, text: String? = null)

    fun showProjects(projects: List<Project>)

    fun hideProjectsList()

    fun showEmptyProgress(show: Boolean)

    fun showPageProgress(show: Boolean)

    fun showRefreshProgress(show: Boolean)

    fun showEmptyView(query: String, show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareProject(tag: String, link: String?, text: String)
}
