/*
 * Declares the calls a report comments screen accepts: show the report and its comments, start a
 * reply, toggle send progress and clear input. AddToEndSingleStrategy keeps only each method's
 * latest call for replay.
 */
package site.brirolia.android.presentation.mvp.comments

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.presentation.mvp.global.base.BaseView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ReportCommentsView : BaseView {
    fun showData(report: Report)
    fun showItems(comments: List<Comment>)
    fun initReply(comment: Comment)
    fun showSendProgress(show: Boolean)
    fun clearField()
}
