/*
 * Renders a fixed list of replies inside a comment row, reusing the comment item layout but
 * filling only the avatar, text and date and wiring the reply action. The list is handed over at
 * construction and never changed here, so showing new replies takes a new adapter, as the parent
 * builds one per bind.
 */
package site.brirolia.android.presentation.ui.screens.comments.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import site.brirolia.android.R
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.presentation.ui.global.extensions.fromHtml
import site.brirolia.android.presentation.ui.global.extensions.inflate
import site.brirolia.android.presentation.ui.global.extensions.loadToCircle
import site.brirolia.android.presentation.utils.UtilDate

class RepliesAdapter(
    val replies: List<Comment>,
    private val clickReply: (Comment) -> Unit,
) :
    RecyclerView.Adapter<RepliesAdapter.ReplyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        // Same layout as top-level comments; its reply-list controls stay as inflated because bind
        // never touches them.
        val view = parent.inflate(R.layout.item_comment)
        return ReplyViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        holder.bind(replies[position])
    }

    override fun getItemCount(): Int {
        return replies.size
    }

    inner class ReplyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(comment: Comment) {
            itemView.findViewById<ImageView>(R.id.avatarView).loadToCircle(
                comment.author.avatar,
                R.drawable.ic_user_gray
            )
            itemView.findViewById<TextView>(R.id.commentText).text =
                "<b>${comment.author.name}</b> ${comment.text}".fromHtml()
            itemView.findViewById<TextView>(R.id.commentDate).text =
                UtilDate.formatToHours(comment.createdAt, itemView.context)
            // Passes the reply itself, which the parent forwards to its own clickReply.
            itemView.findViewById<TextView>(R.id.reply).setOnClickListener {
                clickReply(comment)
            }
        }
    }
}
