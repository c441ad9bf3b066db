/*
 * Renders the Transaction entries of a mixed item list as rows. isForViewType claims only
 * Transaction items, onCreateViewHolder inflates the row layout, and onBindViewHolder hands the
 * item to DonationViewHolder. Each bind builds a BlockTransaction over the row view with the
 * amount flag and a tap handler chosen by whether the transaction is recurring.
 */
package site.brirolia.android.presentation.ui.screens.transactions

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.Transaction
import site.brirolia.android.presentation.ui.blocks.transaction.BlockTransaction
import site.brirolia.android.presentation.ui.global.extensions.inflate

class TransactionAdapterDelegate(
    val recClickListener: (Int) -> Unit,
    val clickListener: (Project) -> Unit,
    val showAmount: Boolean
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Transaction
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DonationViewHolder(parent.inflate(R.layout.item_transaction))
    }

    /**
     * The last flag is true only when the transaction is the final list item. With a progress
     * footer appended, for example 5 transactions plus the footer, position 4 gets false.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (viewHolder as DonationViewHolder).bind(items[position] as Transaction, items.size - 1 == position)
    }

    inner class DonationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(transaction: Transaction, last: Boolean) {
            BlockTransaction(itemView, transaction)
                .setClickListener {
                    // Recurring transactions report the id of the project's charity, which must be
                    // non-null here; other transactions report the whole project.
                    if (transaction.isRecurring) {
                        recClickListener(transaction.project.charity!!.id)
                    } else {
                        clickListener(transaction.project)
                    }
                }
                .showAmount(showAmount)
                .build()
        }
    }
}
