/*
 * Keeps the country rows in a mutable list served by a single RegionAdapterDelegate, and keeps
 * that delegate's current code in step with each new data set and each selection.
 */
package site.brirolia.android.presentation.ui.screens.profile.region

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter
import site.brirolia.android.common.models.Country

class RegionListAdapter(
    val onSelect: (String) -> Unit
) : ListDelegationAdapter<List<Any>>() {

    /**
     * Clicks are routed through onSelected, so the checkmark moves before the outer callback runs.
     */
    private val regionDelegate = RegionAdapterDelegate(this::onSelected)

    init {
        // An ArrayList, so the casts to MutableList in setData succeed.
        items = ArrayList()
        delegatesManager.addDelegate(regionDelegate)
    }

    @Suppress("UNCHECKED_CAST")
    fun setData(countryList: List<Country>, countryCode: String) {
        // The code is set before the notify so that the rebound rows show the new checkmark.
        regionDelegate.setCurrentCountry(countryCode)
        (items as MutableList<Any>).clear()
        (items as MutableList<Any>).addAll(countryList)
        notifyDataSetChanged()
    }

    fun onSelected(countryCode: String) {
        // The checkmark moves to the tapped row at once, before the presenter has done anything
        // with the choice.
        regionDelegate.setCurrentCountry(countryCode)
        notifyDataSetChanged()
        onSelect.invoke(countryCode)
    }
}
