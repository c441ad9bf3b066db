/*
 * Holds a mixed list of projects and an optional trailing progress row, and routes each row to one
 * of three delegates. setData replaces the projects and keeps the progress row if one was showing.
 * updateProject swaps one project matched by id. showProgress adds or removes the trailing row.
 * Binding any of the last ten positions calls loadMoreListener, which drives paging. onResume
 * rebuilds the list from its own projects.
 */
package site.brirolia.android.presentation.ui.screens.projects.list

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.presentation.ui.global.adapters.ProgressAdapterDelegate
import site.brirolia.android.presentation.ui.global.adapters.ProgressItem

class ProjectsAdapter(
        private val loadMoreListener: () -> Unit = { },
        recDonateClick: ((Project) -> Unit)? = null,
        donateClick: ((Project) -> Unit)? = null,
        happinessClick: ((Project) -> Unit)? = null,
        hasHappinessBtn: Boolean = true,
        mediaClick: ((Project, List<Media>, Int) -> Unit)? = null,
        projectClick: ((Project) -> Unit)? = null,
        shareClick: ((Project) -> Unit)? = null,
        commentClick: ((Project) -> Unit)? = null,
        replyClick: ((Comment, Project) -> Unit)? = null,
        charityClick: ((Charity) -> Unit)? = null,
        hasCharityTitle: Boolean = true,
        avatar: String? = null
) : ListDelegationAdapter<MutableList<Any>>() {
    init {
        items = mutableListOf<Any>()
        // Delegates are tried in the order added and the first match wins, so recurring-payment
        // projects reach BriroliaAdapterDelegate before ProjectAdapterDelegate.
        delegatesManager.addDelegate(BriroliaAdapterDelegate(recDonateClick, charityClick))
        // The cast lets this delegate sit in a manager typed over MutableList<Any>.
        delegatesManager.addDelegate(ProjectAdapterDelegate(donateClick, happinessClick, hasHappinessBtn, mediaClick, projectClick,
                shareClick, commentClick, replyClick, charityClick, hasCharityTitle, avatar) as AdapterDelegate<MutableList<Any>>)
        delegatesManager.addDelegate(ProgressAdapterDelegate() as AdapterDelegate<MutableList<Any>>)
    }

    fun setData(projects: List<Project>) {
        // This is read before clearing, because clearing would lose the progress row. It is then
        // re-added after the new projects so it stays last.
        val hadProgress = isProgress()
        this.items.clear()
        this.items.addAll(projects)
        if (hadProgress) this.items.add(ProgressItem())
        fullData = true
        notifyDataSetChanged()
    }

    fun updateProject(project: Project): Boolean {
        // Example: with items [A(id 1), B(id 2), ProgressItem], a project with id 2 gives index 1,
        // and only that row is redrawn. An unknown id returns false and changes nothing.
        val index = items.indexOfFirst { it is Project && it.id == project.id }
        return if (index == -1) false
        else {
            items[index] = project
            notifyItemChanged(index)
            true
        }
    }

    fun showProgress(isVisible: Boolean) {
        val hadProgress = isProgress()
        if (isVisible && !hadProgress) {
            items.add(ProgressItem())
        } else if (!isVisible && hadProgress) {
            // The last element is removed because isProgress only ever looks at the last element,
            // and the progress row is only ever appended at the end.
            items.remove(items.last())
        }
        notifyDataSetChanged()
    }

    // An empty list counts as having no progress row.
    private fun isProgress() = if (items.isNotEmpty()) items.last() is ProgressItem else false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        // Load more if needed
        if (position >= items.size - 10) {
            loadMoreListener()
        }
    }

    var fullData: Boolean = false

    fun onResume() {
        // Filtering drops the ProgressItem. setData then re-adds it if one was showing and redraws
        // every row.
        val tempData = mutableListOf<Project>()
        tempData.addAll(items.filterIsInstance<Project>())
        setData(tempData)
    }
}
