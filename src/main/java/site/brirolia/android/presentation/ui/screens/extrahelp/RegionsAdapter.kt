/*
 * Feeds an array of strings to a spinner, one row per string, and uses each position as the item
 * id. getView inflates a row only when no recycled view is passed in. It keeps a RowHolder on the
 * row's tag and reuses it later, which skips the findViewById lookup.
 */
package site.brirolia.android.presentation.ui.screens.extrahelp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import site.brirolia.android.R

internal class RegionsAdapter(
    private val context: Context,
    private val items: Array<String>,
    private val inflater: LayoutInflater
) : BaseAdapter() {

    override
    fun getCount(): Int {
        return items.size
    }

    override
    fun getItem(position: Int): Any {
        return items[position]
    }

    override
    fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: RowHolder
        val row: View

        if (convertView == null) {
            row = inflater.inflate(R.layout.item_spinner_region, parent, false)
            holder = RowHolder(row)

            row.tag = holder
        } else {
            // Only rows built by this adapter reach here, since each one carries a RowHolder tag.
            // A view from elsewhere would fail this cast.
            holder = convertView.tag as RowHolder
            row = convertView
        }

        holder.title.text = items[position]

        return row
    }

    private inner class RowHolder {

        val title: TextView

        /**
         * The row must contain a view with R.id.title; a null row throws here.
         */
        constructor(row: View?) {
            title = row!!.findViewById(R.id.title)
        }

    }

}
