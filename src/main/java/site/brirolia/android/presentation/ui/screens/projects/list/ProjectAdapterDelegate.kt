/*
 * Renders Project entries that are not flagged forRecurringPayments as full project cards. Each
 * bind builds a new BlockProject over the row view and stores it in the shared blockProject field,
 * so that field always refers to the most recently bound card. refreshMedia forwards to that card.
 * Every click callback is optional; when one is set, it receives the bound project and any extra
 * values the block supplies.
 */
package site.brirolia.android.presentation.ui.screens.projects.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.presentation.ui.blocks.project.BlockProject
import site.brirolia.android.presentation.ui.global.extensions.inflate

class ProjectAdapterDelegate(
    private var donateClick: ((project: Project) -> Unit)?,
    private var happinessClick: ((project: Project) -> Unit)?,
    private val hasHappinessBtn: Boolean,
    private var mediaClick: ((project: Project, mediaList: List<Media>, index: Int) -> Unit)?,
    private var click: ((project: Project) -> Unit)?,
    private var shareClick: ((project: Project) -> Unit)?,
    private var commentClick: ((project: Project) -> Unit)?,
    private var replyClick: ((comment: Comment, project: Project) -> Unit)?,
    private val fundClick: ((charity: Charity) -> Unit)?,
    private val hasCharityTitle: Boolean,
    private val avatar: String?
) : AdapterDelegate<List<Any>>() {
    /**
     * This is shared by every holder of this delegate and overwritten on each bind, so it refers
     * only to the last bound row, not to all visible ones.
     */
    var blockProject: BlockProject? = null

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ProjectViewHolder).bind(items[position] as Project)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // This is the negation of BannerAdapterDelegate's check, so non-recurring projects land
        // here and recurring ones go to the banner.
        return items[position] is Project && !(items[position] as Project).forRecurringPayments
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ProjectViewHolder(parent.inflate(R.layout.item_project))

    /**
     * This does nothing until at least one row has been bound, because blockProject starts as
     * null.
     */
    fun refreshMedia() {
        blockProject?.refreshMedia()
    }

    // INNER

    inner class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(project: Project) {
            // The button, avatar and charity-title settings come from the constructor, so every
            // row rendered by this delegate shares them.
            blockProject = BlockProject(itemView, project, hasHappinessBtn, avatar, hasCharityTitle, false)
            // Because blockProject is a nullable var, the listener setters chain with `?.`.
            // build() is called only after all listeners are attached.
            blockProject?.setMediaClickListener { mediaList, index ->
                mediaClick?.invoke(project, mediaList, index)
            }?.setDonateClickListener {
                donateClick?.invoke(project)
            }?.setHappinessClickListener {
                happinessClick?.invoke(project)
            }?.setClickListener {
                click?.invoke(project)
            }?.setShareClickListener {
                shareClick?.invoke(project)
            }?.setFundClickListener {
                // The `!!` throws when the fund area is clicked if the project has no charity.
                fundClick?.invoke(project.charity!!)
            }?.setCommentClickListener {
                commentClick?.invoke(project)
            }?.setReplyClickListener {
                // This throws on click if lastComment is null, because of `!!`. Rows without a
                // comment must not expose the reply action.
                replyClick?.invoke(project.lastComment!!, project)
            }?.build()
        }
    }
}
