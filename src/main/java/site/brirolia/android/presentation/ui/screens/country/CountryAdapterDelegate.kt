/*
 * Draws Country items in a delegating RecyclerView list and reports clicks as country codes.
 * isForViewType claims only positions that hold a Country. onCreateViewHolder inflates a row and
 * wraps it in a holder. onBindViewHolder hands the item to that holder, which sets the icon and
 * name and keeps the country for its click listener.
 */
package site.brirolia.android.presentation.ui.screens.country

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import site.brirolia.android.R
import site.brirolia.android.common.models.Country
import site.brirolia.android.presentation.ui.global.extensions.inflate
import site.brirolia.android.presentation.ui.global.extensions.visible

class CountryAdapterDelegate(
        private val onSelect: (String) -> Unit
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) =
            items[position] is Country

    override fun onBindViewHolder(items: List<Any>, position: Int,
                                  viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) =
            (viewHolder as CountryViewHolder).bind(items[position] as Country)


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            CountryViewHolder(parent.inflate(R.layout.item_country))

    private inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var country: Country

        init {
            // The listener reads the field at click time, so a reused holder reports the country
            // it was last bound to.
            itemView.setOnClickListener { onSelect(country.code) }
        }

        fun bind(country: Country) {
            this.country = country

            // iconResId must be set, because a null value throws NullPointerException here.
            itemView.findViewById<ImageView>(R.id.icon).setImageResource(country.iconResId!!)
            initTextView(itemView.findViewById(R.id.name), country.text)
        }

        private fun initTextView(textView: TextView, text: String?) {
            textView.text = text
            // A null or empty name hides the text view, and any other name shows it.
            textView.visible(!TextUtils.isEmpty(text))
        }

    }
}
