/*
 * Draws each Country in the shared item list as a row with a title and a checkmark on the current
 * country. The current code lives in the delegate and is read only at bind time, so a change shows
 * only after the rows are rebound. A click on any row other than the current one passes that row's
 * code to onSelect.
 */
package site.brirolia.android.presentation.ui.screens.profile.region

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

class RegionAdapterDelegate(

    private val onSelect: (String) -> Unit

) : AdapterDelegate<List<Any>>() {

    /**
     * Stays null until setCurrentCountry is called; while it is null, no row gets a checkmark.
     */
    private var currentCountryCode: String? = null

    fun setCurrentCountry(countryCode: String?) {
        currentCountryCode = countryCode
    }

    /**
     * Only Country items are claimed; items of other types are left to other delegates in the
     * manager.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is Country

    /**
     * Payloads are ignored, so every bind refreshes the whole row.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as RegionViewHolder).bind(
            items[position] as Country,
            position == items.lastIndex
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return RegionViewHolder(parent.inflate(R.layout.item_region))
    }

    private inner class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept per holder because holders are recycled; the click listener reads whichever code
         * was bound last.
         */
        private lateinit var countryCode: String

        /**
         * The icon is the same for every row, so it is set once here and each bind only changes
         * its visibility.
         */
        init {
            itemView.findViewById<ImageView>(R.id.action).apply {
                setImageResource(R.drawable.ic_checkbox)
            }
        }

        fun bind(country: Country, isLast: Boolean) {

            countryCode = country.code

            itemView.findViewById<TextView>(R.id.title).apply {
                initTextView(this, country.text)
            }
            val isCurrent = currentCountryCode == country.code

            itemView.findViewById<ImageView>(R.id.action).apply {
                visible(isCurrent, true)
            }

            itemView.setOnClickListener {
                // The check runs at click time. If the current code is "FR", tapping the FR row
                // does nothing, while tapping the DE row calls onSelect("DE").
                if (countryCode != currentCountryCode) {
                    onSelect.invoke(countryCode)
                }
            }
        }

        /**
         * A null or empty text hides the title view instead of leaving a blank line.
         */
        private fun initTextView(textView: TextView, text: String?) {
            textView.text = text
            textView.visible(!TextUtils.isEmpty(text))
        }
    }
}
