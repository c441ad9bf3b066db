/*
 * Feeds a RecyclerView with search history: one header row, then the stored query strings with the
 * newest first. Each row type is drawn by its own delegate, and setData replaces the whole list.
 */
package site.brirolia.android.presentation.ui.screens.search

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter

class SearchHistoryAdapter(
    onClearHistoryClicked: () -> Unit,
    onItemSelected: (String) -> Unit
): ListDelegationAdapter<MutableList<Any>>() {

    init {
        items = ArrayList()

        delegatesManager.addDelegate(SearchHistoryHeaderAdapterDelegate(onClearHistoryClicked))
        delegatesManager.addDelegate(SearchItemAdapterDelegate(onItemSelected))
    }

    fun setData(historyItems: List<String>) {
        items.clear()
        items.add(SearchHistoryHeader())
        // Expects history oldest-first; for ["a","b"] the rows are header, "b", "a". An empty list
        // leaves just the header.
        items.addAll(historyItems.reversed())
        // Redraws every row, since the list is rebuilt from scratch.
        notifyDataSetChanged()
    }
}
