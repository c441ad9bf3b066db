/*
 * Feeds a RecyclerView with transactions plus an optional trailing progress row, and asks for more
 * data as the user nears the end. Transactions are drawn by RefTransactionsAdapterDelegate.
 * setData and showProgress keep at most one ProgressItem, and always as the last item.
 */
package site.brirolia.android.presentation.ui.screens.transactionsref

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.Transaction
import site.brirolia.android.presentation.ui.global.adapters.ProgressAdapterDelegate
import site.brirolia.android.presentation.ui.global.adapters.ProgressItem

class RefTransactionsAdapter(
    private val showAmount: Boolean,
    onClick: (Project) -> Unit,
    private val loadMoreListener: () -> Unit
) : ListDelegationAdapter<MutableList<Any>>() {

    var fullData = false

    init {
        items = mutableListOf()
        delegatesManager.addDelegate(RefTransactionsAdapterDelegate(onClick, showAmount))
        delegatesManager.addDelegate(ProgressAdapterDelegate() as AdapterDelegate<MutableList<Any>>)
    }

    /**
     * Replaces the list but keeps a progress row that was already showing, so a page load still
     * running stays visible after new data arrives.
     */
    fun setData(transactions: List<Transaction>) {
        val progress = isProgress()
        items.clear()
        items.addAll(transactions)
        if (progress) {
            items.add(ProgressItem())
        }
        fullData = true
        notifyDataSetChanged()
    }

    /**
     * Adds or removes the trailing progress row only when its state changes, so repeated calls
     * never stack rows.
     */
    fun showProgress(isVisible: Boolean) {
        val progress = isProgress()
        if (isVisible && !progress) {
            items.add(ProgressItem())
        } else if (!isVisible && progress) {
            items.remove(items.last())
        }
        notifyDataSetChanged()
    }

    private fun isProgress(): Boolean {
        return items.isNotEmpty() && items.last() is ProgressItem
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Ask for the next page when binding close to the end of the list
        if (position >= items.size - 10) {
            // With 25 items, binding any position from 15 to 24 calls this, once per bind, so it
            // can fire many times in a row.
            loadMoreListener.invoke()
        }
    }
}
