/*
 * Renders list entries that are Project objects flagged forRecurringPayments as banner rows.
 * isForViewType claims the row, onCreateViewHolder inflates item_banner, and onBindViewHolder
 * casts the item and passes it to the holder, which wires the two optional callbacks into a
 * BlockBanner and builds it.
 */
package site.brirolia.android.presentation.ui.screens.projects.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.ui.blocks.project.BlockBanner
import site.brirolia.android.presentation.ui.global.extensions.inflate

class BannerAdapterDelegate(
    private var donateClick: ((project: Project) -> Unit)?,
    private var click: ((charity: Charity) -> Unit)?,
) : AdapterDelegate<List<Any>>() {

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ProjectViewHolder).bind(items[position] as Project)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ProjectViewHolder(parent.inflate(R.layout.item_banner))

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // This is the exact negation of ProjectAdapterDelegate's check, so a Project row goes to
        // one of the two delegates depending on this flag alone.
        return items[position] is Project && (items[position] as Project).forRecurringPayments
    }

    // INNER

    inner class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(project: Project) {
            BlockBanner(itemView, project).setDonateClickListener {
                donateClick?.invoke(project)
            }.setClickListener {
                // The `!!` throws on click, not on bind, if a banner project has a null charity.
                click?.invoke(project.charity!!)
            }.build()
        }
    }
}
