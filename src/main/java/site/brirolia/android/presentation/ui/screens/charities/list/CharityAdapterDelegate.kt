/*
 * Renders Charity items for a delegation adapter. The adapter asks isForViewType which delegate
 * owns a position, creates an item_charity view holder, and binds the logo, name and region. Each
 * bound row forwards taps to the optional click callback.
 */
package site.brirolia.android.presentation.ui.screens.charities.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_charity.view.*

import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.presentation.ui.global.extensions.inflate
import site.brirolia.android.presentation.ui.global.extensions.load

class CharityAdapterDelegate(private val click: ((Charity) -> Unit)?)
    : AdapterDelegate<List<Any>>() {

    /**
     * Claims only positions holding a Charity, leaving other items to other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
            items[position] is Charity

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_charity)
        return CharityViewHolder(view)
    }

    /**
     * The casts are valid only because isForViewType already matched a Charity at this position.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, viewHolder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) {
        (viewHolder as CharityViewHolder).bind(items[position] as Charity)
    }

    private inner class CharityViewHolder(view: View) : RecyclerView.ViewHolder(view){

        fun bind(charity: Charity) {
            itemView.run {
                icon.load(charity.logo)
                name.text = charity.name
                region.text = charity.region
                // The listener is replaced on each bind, so a recycled view reports the charity
                // currently bound to it. A null callback makes taps do nothing.
                setOnClickListener {
                    click?.invoke(charity)
                }
            }
        }
    }
}
