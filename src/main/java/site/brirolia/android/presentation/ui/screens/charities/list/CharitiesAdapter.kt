/*
 * Feeds a RecyclerView with a mixed list of charities, subscriptions and an optional trailing
 * progress row. It routes each position to the delegate whose type check matches. setData and
 * showProgress keep the progress row as the last item. Binding any row close to the end asks the
 * listener to load more.
 */
package site.brirolia.android.presentation.ui.screens.charities.list

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Subscription
import site.brirolia.android.presentation.ui.global.adapters.ProgressItem
import site.brirolia.android.presentation.ui.screens.subscriptions.list.SubscriptionAdapterDelegate

class CharitiesAdapter(private val loadMoreListener: (() -> Unit)?,
                       onClickCharity: ((Charity) -> Unit)?,
                       onClickSub: ((Subscription) -> Unit)?)
    : ListDelegationAdapter<MutableList<Any>>(){

    /**
     * Set to true on every setData call and never reset in this class.
     */
    var fullData = false

    init {
        items = mutableListOf()
        // The unchecked casts let delegates typed for other list types register with this
        // MutableList-based manager.
        delegatesManager.addDelegate(SubscriptionAdapterDelegate(onClickSub) as AdapterDelegate<MutableList<Any>>)
        delegatesManager.addDelegate(CharityAdapterDelegate(onClickCharity) as AdapterDelegate<MutableList<Any>>)
    }

    /**
     * Replaces all items but re-appends a progress row if one was showing, so a pending page load
     * stays visible.
     */
    fun setData(projects: List<Any>) {
        val isProgress = isProgress()
        items.clear()
        items.addAll(projects)
        if (isProgress) items.add(ProgressItem())
        fullData = true
        notifyDataSetChanged()
    }

    fun showProgress(isVisible: Boolean) {
        val isProgress = isProgress()
        if (isVisible && !isProgress) {
            items.add(ProgressItem())
        } else if (!isVisible && isProgress){
            // A progress row is only ever the last item, so removing the last element drops it.
            items.remove(items.last())
        }
        notifyDataSetChanged()
    }

    private fun isProgress(): Boolean {
        return items.isNotEmpty() && items.last() is ProgressItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int,
                                  payloads: MutableList<Any?>) {

        super.onBindViewHolder(holder, position, payloads)
        // Fires on every bind within the last 10 positions. With 50 items, positions 40 to 49 each
        // trigger it, so the listener may be called repeatedly.
        if (position >= items.size - 10) loadMoreListener?.invoke()
    }
}
