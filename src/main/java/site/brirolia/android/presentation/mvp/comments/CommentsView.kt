/*
 * Declares the comments screen's calls beyond those inherited from PaginatorView: show a project,
 * start a reply, toggle send progress and clear the field. Each call's latest value is kept for
 * replay by default.
 */
package site.brirolia.android.presentation.mvp.comments

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.presentation.mvp.common.PaginatorView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface CommentsView : PaginatorView<Comment> {

    fun showData(project: Project)

    fun initReply(comment: Comment)

    fun showSendProgress(show: Boolean)

    fun clearField()
}
