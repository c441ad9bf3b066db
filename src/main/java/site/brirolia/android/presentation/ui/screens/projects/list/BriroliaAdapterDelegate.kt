/*
 * Renders recurring-payment projects in a delegated RecyclerView list. isForViewType claims only
 * Project items with forRecurringPayments set. Each bind passes the row view and its project to
 * BlockBriroliaProject, together with the two nullable click callbacks.
 */
package site.brirolia.android.presentation.ui.screens.projects.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.ui.blocks.project.BlockBriroliaProject
import site.brirolia.android.presentation.ui.global.extensions.inflate

class BriroliaAdapterDelegate(private var donateClick: ((Project) -> Unit)?,
                           private var click: ((Charity) -> Unit)?) : AdapterDelegate<MutableList<Any>>() {
    override fun isForViewType(items: MutableList<Any>, position: Int): Boolean {
        // The cast runs only after the is-check passes. A Project without the flag is left for a
        // later delegate in the manager.
        return items[position] is Project && (items[position] as Project).forRecurringPayments
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ProjectViewHolder(parent.inflate(R.layout.item_project_brirolia))
    }

    override fun onBindViewHolder(items: MutableList<Any>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (viewHolder as ProjectViewHolder).bind(items[position] as Project)
    }

    inner class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(project: Project) {
            // A new BlockBriroliaProject is built on every bind, so a recycled itemView gets
            // listeners for the project now shown.
            BlockBriroliaProject(itemView, project)
                    .setDonateClickListener {
                        donateClick?.invoke(project)
                    }
                    .setClickListener {
                        // The charity is read only when the row is tapped. With a null callback, a
                        // tap does nothing.
                        click?.invoke(project.charity!!)
                    }
                    .build()
        }
    }
}
