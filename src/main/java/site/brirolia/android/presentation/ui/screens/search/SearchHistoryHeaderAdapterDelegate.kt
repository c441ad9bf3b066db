/*
 * Draws the header row of the search history list. The delegate claims any position holding a
 * SearchHistoryHeader, inflates the header layout, and forwards clear-history clicks to the
 * callback it was given.
 */
package site.brirolia.android.presentation.ui.screens.search

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_serach_history_header.view.*

import site.brirolia.android.R
import site.brirolia.android.presentation.ui.global.extensions.inflate

class SearchHistoryHeaderAdapterDelegate(
    private val onClearHistoryClicked: () -> Unit
): AdapterDelegate<MutableList<Any>>() {

    /**
     * Chosen by type alone, so every SearchHistoryHeader in the list, not just the first, gets a
     * header row.
     */
    override fun isForViewType(items: MutableList<Any>, position: Int): Boolean {
        return items[position] is SearchHistoryHeader
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_serach_history_header)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(
        items: MutableList<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (viewHolder as HeaderViewHolder).bind()
    }

    private inner class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind() {
            // Setting the listener on each bind replaces the previous one, so a recycled header
            // never fires twice.
            itemView.clearHistoryButton.setOnClickListener { onClearHistoryClicked.invoke() }
        }
    }
}
