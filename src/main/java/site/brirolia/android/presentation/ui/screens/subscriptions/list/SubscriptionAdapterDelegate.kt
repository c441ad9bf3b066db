/*
 * Draws Subscription entries in a mixed-type RecyclerView list built with AdapterDelegates.
 * isForViewType claims positions that hold a Subscription, and onCreateViewHolder inflates the
 * item_charity row. onBindViewHolder hands the item to the holder, which fills in logo, name,
 * region and monthly amount and passes taps to the optional click callback.
 */
package site.brirolia.android.presentation.ui.screens.subscriptions.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_charity.view.*
import site.brirolia.android.R
import site.brirolia.android.common.models.Subscription
import site.brirolia.android.presentation.ui.global.extensions.inflate
import site.brirolia.android.presentation.ui.global.extensions.load
import site.brirolia.android.presentation.ui.global.extensions.visible

class SubscriptionAdapterDelegate (
    private val click: ((Subscription) -> Unit)?
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Subscription
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SubscriptionViewHolder(parent.inflate(R.layout.item_charity))
    }

    /**
     * The casts hold because the adapter sends a position here only after isForViewType accepted
     * it. Payloads are ignored, so each bind redraws the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (viewHolder as SubscriptionViewHolder).bind(items[position] as Subscription)
    }

    private inner class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: Subscription) {
            itemView.icon.load(item.logo)
            itemView.name.text = item.name
            itemView.region.text = item.region

            // Hidden when amount is null, empty or exactly "0"; a value such as "0.00" still
            // shows.
            itemView.amount.visible(item.amount?.isNotEmpty() == true && item.amount != "0")
            // Example: amount "10", currency text "€" and month string "month" give "10 €/month".
            // The text is set even while the view is hidden.
            itemView.amount.text = "${item.amount} ${item.currency?.text}" + "/" + itemView.context.getString(R.string.month)

            // With a null click callback a tap does nothing.
            itemView.setOnClickListener { click?.invoke(item) }
        }

    }
}
