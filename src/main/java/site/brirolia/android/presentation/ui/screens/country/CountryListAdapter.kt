/*
 * Holds one mutable list of items for a single country delegate. setData replaces the whole list
 * in place and redraws every row.
 */
package site.brirolia.android.presentation.ui.screens.country

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter
import site.brirolia.android.common.models.Country

class CountryListAdapter(
        onSelect: (String) -> Unit
) : ListDelegationAdapter<List<Any>>() {

    init {
        items = ArrayList()
        delegatesManager.addDelegate(CountryAdapterDelegate(onSelect))
    }

    fun setData(data: List<Country>) {
        (items as MutableList<Any>).apply {
            clear()
            addAll(data)
        }
        notifyDataSetChanged()
    }

}
