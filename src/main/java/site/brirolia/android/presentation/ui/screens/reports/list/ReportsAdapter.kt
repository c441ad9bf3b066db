/*
 * Shows a list of Report items with an optional trailing ProgressItem. Reports go to
 * ReportAdapterDelegate and the progress row goes to ProgressAdapterDelegate. setData replaces the
 * reports while keeping a progress row that is already shown, and showProgress adds or removes
 * that row. Binding any of the last ten positions asks the caller for more data. Every change is
 * followed by notifyDataSetChanged.
 */
package site.brirolia.android.presentation.ui.screens.reports.list

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.presentation.ui.global.adapters.ProgressAdapterDelegate
import site.brirolia.android.presentation.ui.global.adapters.ProgressItem

class ReportsAdapter(
    private val loadMoreListener: (() -> Unit),
    mediaClick: ((Report, List<Media>, Int) -> Unit)?,
    reportClick: ((Report) -> Unit)?,
    shareClick: ((Report) -> Unit)?,
    charityClick: ((Charity) -> Unit)?,
    hasCharityTitle: Boolean,
    commentClick: ((Report) -> Unit)?,
    replyClick: ((Comment, Report) -> Unit)?,
    private val avatar: String?,
) : ListDelegationAdapter<MutableList<Any>>() {

    var fullData = false

    init {
        // Starts as an empty list, so setData, showProgress and isProgress can read and change it
        // before any data arrives.
        items = ArrayList()
        delegatesManager.addDelegate(
            ReportAdapterDelegate(
                mediaClick,
                reportClick,
                shareClick,
                charityClick,
                hasCharityTitle,
                commentClick,
                replyClick,
                avatar
            )
        )
        delegatesManager.addDelegate(ProgressAdapterDelegate() as AdapterDelegate<MutableList<Any>>)
    }

    fun setData(reports: List<Report>) {
        // Read before clear, because once the list is emptied isProgress would return false and
        // the progress row would be lost.
        val isProgress = isProgress()
        items.clear()
        items.addAll(reports)
        if (isProgress) {
            items.add(ProgressItem())
        }
        // Set to true on every setData call and never reset in this class.
        fullData = true
        notifyDataSetChanged()
    }

    fun showProgress(show: Boolean) {
        val isProgress = isProgress()
        if (show && !isProgress) {
            items.add(ProgressItem())
        } else if (!show && isProgress) {
            items.remove(items.last())
        }
        // Runs even when show already matches the current state.
        notifyDataSetChanged()
    }

    private fun isProgress(): Boolean {
        // The isNotEmpty check keeps last() from throwing on an empty list.
        return items.isNotEmpty() && items.last() is ProgressItem
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // With 25 items, binding position 15 or later calls loadMoreListener. With ten or fewer
        // items, every bind calls it, and it fires again on each qualifying bind.
        if (position >= items.size - 10) {
            loadMoreListener()
        }
    }

    /**
     * Rebuilds the list from the current reports and rebinds every row through setData, which
     * puts back a shown progress row.
     */
    fun onResume() {
        // The reports are copied out first because setData clears items before adding the list it
        // is given.
        val list = ArrayList<Report>()
        list.addAll(items.filterIsInstance<Report>())
        setData(list)
    }
}
