/*
 * Contract for a paginated project list: list, progress and error calls come from
 * PaginatorView<Project>, and by default only the latest call of each kind is kept for replay.
 */
package site.brirolia.android.presentation.mvp.projects

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.mvp.common.PaginatorView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProjectsListView : PaginatorView<Project> {

    /**
     * SkipStrategy keeps these calls out of the saved state, so a view that attaches later never
     * receives them.
     */
    @StateStrategyType(SkipStrategy::class)
    fun updateProject(project: Project)

    @StateStrategyType(SkipStrategy::class)
    fun shareProject(tag: String, link: String?, text: String)

}
