/*
 * Draws one past search query per row. The delegate claims any String in the list, puts the text
 * in the row, and reports a tap on the whole row with that query. Because the header is not a
 * String, the two delegates never claim the same position.
 */
package site.brirolia.android.presentation.ui.screens.search

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_search_history.view.*

import site.brirolia.android.R
import site.brirolia.android.presentation.ui.global.extensions.inflate

class SearchItemAdapterDelegate(
    private val onItemSelected: (String) -> Unit
): AdapterDelegate<MutableList<Any>>() {

    override fun isForViewType(items: MutableList<Any>, position: Int): Boolean {
        // Matches every String, so any other text added to the list would also be drawn as a
        // history row.
        return items[position] is String
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_search_history)
        return SearchItemViewHolder(view)
    }

    override fun onBindViewHolder(
        items: MutableList<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (viewHolder as SearchItemViewHolder).bind(items[position] as String)
    }

    private inner class SearchItemViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(query: String) {
            itemView.searchHistoryItem.text = query
            // Replaced on every bind, so a recycled row reports the query it currently shows, not
            // the one it showed before.
            itemView.setOnClickListener {
                onItemSelected.invoke(query)
            }
        }
    }
}
