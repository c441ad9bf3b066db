/*
 * Renders each Report row in a delegation-based list. isForViewType claims positions holding a
 * Report, onCreateViewHolder inflates the item_project row, and binding wraps that row in a new
 * BlockReport. The BlockReport routes its clicks to the constructor's nullable callbacks and is
 * stored in blockReport, which refreshMedia later uses.
 */
package site.brirolia.android.presentation.ui.screens.reports.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.presentation.ui.blocks.report.BlockReport
import site.brirolia.android.presentation.ui.global.extensions.inflate

class ReportAdapterDelegate(
    var mediaClick: ((Report, List<Media>, Int) -> Unit)?,
    var click: ((Report) -> Unit)?,
    var shareClick: ((Report) -> Unit)?,
    val fundClick: ((Charity) -> Unit)?,
    private val hasCharityTitle: Boolean,
    var commentClick: ((Report) -> Unit)?,
    val replyClickListener: ((Comment, Report) -> Unit)?,
    private val avatar: String?
) : AdapterDelegate<MutableList<Any>>() {

    /**
     * Reassigned on every bind, so it holds only the block of the most recently bound row, and it
     * stays null until the first bind.
     */
    var blockReport: BlockReport? = null

    override fun isForViewType(items: MutableList<Any>, position: Int): Boolean {
        // Only Report items match, and the cast in onBindViewHolder depends on this check having
        // routed the position here.
        return items[position] is Report
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_project)
        return ReportViewHolder(view)
    }

    override fun onBindViewHolder(
        items: MutableList<Any>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>
    ) {
        (viewHolder as ReportViewHolder).bind(items[position] as Report)
    }

    inner class ReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(report: Report) {
            // Each bind builds a new BlockReport whose listeners capture this report, so a
            // recycled row acts on the report it now shows.
            blockReport = BlockReport(itemView, report, hasCharityTitle, false, avatar)

            blockReport?.apply {
                // Each callback property is read and null-checked at click time. Reassigning a var
                // callback later therefore changes what already-bound rows call.
                setMediaClickListener { mediaList, mediaPos ->
                    mediaClick?.invoke(report,mediaList, mediaPos)
                }
                    ?.setClickListener { click?.invoke(report) }
                    ?.setShareClickListener { shareClick?.invoke(report) }
                    ?.setFundClickListener { fundClick?.invoke(report.charity!!) }
                    ?.setCommentClickListener { commentClick?.invoke(report) }
                    ?.setReplyClickListener { replyClickListener?.invoke(report.lastComment!!, report) }
                    ?.build()
            }
        }
    }

    /**
     * Acts only on the block of the last bound row, and does nothing before any bind.
     */
    fun refreshMedia() {
        blockReport?.refreshMedia()
    }
}
