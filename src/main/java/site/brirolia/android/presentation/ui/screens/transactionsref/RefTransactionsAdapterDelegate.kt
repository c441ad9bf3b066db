/*
 * Renders the Transaction items of the shared list as item_transaction rows and leaves the
 * progress row to the other delegate. Each row is filled by a BlockTransaction builder using
 * showAmount, and a tap passes the transaction's project to clickListener.
 */
package site.brirolia.android.presentation.ui.screens.transactionsref

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.Transaction
import site.brirolia.android.presentation.ui.blocks.transaction.BlockTransaction
import site.brirolia.android.presentation.ui.global.extensions.inflate

class RefTransactionsAdapterDelegate(
    var clickListener: (Project) -> Unit,
    val showAmount: Boolean
) : AdapterDelegate<MutableList<Any>>() {

    /**
     * Only Transaction entries are claimed, so the trailing ProgressItem falls through to
     * ProgressAdapterDelegate.
     */
    override fun isForViewType(items: MutableList<Any>, position: Int): Boolean {
        return items[position] is Transaction
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_transaction)
        return DonationViewHolder(view)
    }

    override fun onBindViewHolder(
        items: MutableList<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (viewHolder as DonationViewHolder).bind(items[position] as Transaction, items.size - 1 == position)
    }

    /**
     * Inner so the bound row can read the delegate's clickListener and showAmount.
     */
    inner class DonationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * A new BlockTransaction is made on every bind, and the click lambda captures this
         * transaction, so a recycled view reports the project of its current row.
         */
        fun bind(transaction: Transaction, last: Boolean) {
            BlockTransaction(itemView, transaction)
                .setClickListener { clickListener.invoke(transaction.project) }
                .isLead(true)
                .showAmount(showAmount)
                .build()
        }
    }
}
