/*
 * Holds transactions plus an optional trailing progress footer in one mutable list and routes each
 * item to its delegate. setData and showProgress mutate the list; both keep the footer as the last
 * item and redraw the whole list. Binding a row near the end asks for the next page.
 */
package site.brirolia.android.presentation.ui.screens.transactions

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.Transaction
import site.brirolia.android.presentation.ui.global.adapters.ProgressAdapterDelegate
import site.brirolia.android.presentation.ui.global.adapters.ProgressItem

class TransactionsAdapter(
    showAmount: Boolean,
    recClickListener: (Int) -> Unit,
    onClick: (Project) -> Unit,
    private val loadMoreListener: () -> Unit
): ListDelegationAdapter<MutableList<Any>>() {
    var fullData: Boolean = false

    init {
        // Starts empty so that setData and showProgress can change items in place.
        items = mutableListOf()

        // The casts are unchecked; they only let delegates typed for List<Any> register with a
        // manager of MutableList<Any>.
        delegatesManager.addDelegate(TransactionAdapterDelegate(
            recClickListener,
            onClick,
            showAmount
        ) as AdapterDelegate<MutableList<Any>>)
        delegatesManager.addDelegate(ProgressAdapterDelegate() as AdapterDelegate<MutableList<Any>>)
    }

    fun setData(transactions: List<Transaction>) {
        // Remembers whether a footer was showing so that new data keeps it. For example, 20 old
        // rows plus a footer, replaced by 30 new transactions, give 31 items with the footer last.
        val progress = isProgress()

        items.clear()
        items.addAll(transactions)

        if (progress) items.add(ProgressItem())

        fullData = true

        notifyDataSetChanged()
    }

    fun showProgress(isVisible: Boolean) {
        val progress = isProgress()

        if (isVisible && !progress) {
            items.add(ProgressItem())
        } else if (!isVisible && progress) {
            // Removes the footer, which isProgress has just confirmed is the last item.
            items.remove(items.last())
        }

        notifyDataSetChanged()
    }

    private fun isProgress(): Boolean = items.isNotEmpty() && items.last() is ProgressItem

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        super.onBindViewHolder(holder, position, payloads)

        // Asks for more whenever a bound row is among the last 10 items, footer included. With 30
        // items, binding position 20 or later calls loadMoreListener, and it fires again on each
        // such bind.
        if (position >= items.size - 10) loadMoreListener()
    }
}
