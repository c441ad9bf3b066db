/*
 * Draws a loading row in an AdapterDelegates list for each ProgressItem in the items. The row
 * shows no data, so binding does nothing. The holder only wraps the view inflated from
 * item_progress.
 */
package site.brirolia.android.presentation.ui.global.adapters

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import site.brirolia.android.R
import site.brirolia.android.presentation.ui.global.extensions.inflate

class ProgressAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // The match is by type alone, so every ProgressItem instance gets this same row.
        return items[position] is ProgressItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ProgressViewHolder(parent.inflate(R.layout.item_progress))

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
    }

    private class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
