/*
 * Shows a paged list of top-level comments, each row holding a nested list of replies that can be
 * expanded or collapsed. Binding a row fills in the author, text and date, wires the reply action
 * to clickReply, and gives the nested list its own RepliesAdapter over the comment's loaded
 * replies. Expanded state lives in repliesExpanded and is keyed by comment id. Toggling it may
 * call loadReplies and then rebinds the row. Binding near the end of comments triggers
 * loadMoreListener so the caller can append more.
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
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.UtilDate

class CommentsAdapter(
    private val loadMoreListener: () -> Unit,
    private val loadReplies: (commentID: Int) -> Unit,
    val clickReply: (Comment) -> Unit,
) :
    RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {
    /**
     * Binding and item count read this directly, and nothing here notifies the adapter when it
     * changes, so whoever fills it must do that.
     */
    var comments = arrayListOf<Comment>()
    /**
     * Ids of comments whose replies are shown; kept on the adapter rather than the holder because
     * holders get rebound to other comments.
     */
    val repliesExpanded = arrayListOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = parent.inflate(R.layout.item_comment)
        return CommentViewHolder(view)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(comments[position])

        // Request the next page when nearing the end of the list
        if (position >= comments.size - 10) {
            loadMoreListener()
        }
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(comment: Comment) {
            itemView.findViewById<ImageView>(R.id.avatarView).loadToCircle(
                comment.author.avatar,
                R.drawable.ic_user_gray
            )
            // The author name is wrapped in bold markup and joined with the comment text before
            // HTML parsing.
            itemView.findViewById<TextView>(R.id.commentText).text =
                "<b>${comment.author.name}</b> ${comment.text}".fromHtml()
            itemView.findViewById<TextView>(R.id.commentDate).text =
                UtilDate.formatToHours(comment.createdAt, itemView.context)
            itemView.findViewById<TextView>(R.id.reply).setOnClickListener {
                clickReply(comment)
            }
            // A fresh RepliesAdapter is built on every bind; null replies show as an empty list.
            itemView.findViewById<RecyclerView>(R.id.replyList).adapter =
                RepliesAdapter(comment.replies ?: arrayListOf(), clickReply = { reply ->
                    clickReply(reply)
                })
            // Nested scrolling is off so the inner list does not scroll separately from the outer
            // one.
            itemView.findViewById<RecyclerView>(R.id.replyList).isNestedScrollingEnabled = false
            itemView.findViewById<RecyclerView>(R.id.replyList)
                .visible(repliesExpanded.contains(comment.id))
            // Shown only while expanded and more replies exist than are loaded, e.g. 3 of 7. Null
            // replies hide it.
            (comment.replies ?: arrayListOf()).let { replies ->
                itemView.findViewById<TextView>(R.id.moreReplies).visible(
                    repliesExpanded.contains(comment.id) && replies.size > 0 && (comment.commentsCount > replies.size)
                )
            }
            itemView.findViewById<TextView>(R.id.showReplies).setOnClickListener {
                // Going from collapsed to expanded requests replies only when none are loaded yet;
                // the row is then rebound so the list, label and more-replies link reflect the new
                // state.
                if (!repliesExpanded.contains(comment.id)) {
                    if (comment.replies.isNullOrEmpty()) {
                        loadReplies(comment.id)
                    }
                    repliesExpanded.add(comment.id)
                } else {
                    repliesExpanded.remove(comment.id)
                }
                notifyItemChanged(adapterPosition)
            }
            itemView.findViewById<TextView>(R.id.moreReplies).setOnClickListener {
                loadReplies(comment.id)
            }
            // Shown when the comment counts replies or has some loaded, e.g. a count of 0 with 2
            // loaded still shows it.
            itemView.findViewById<TextView>(R.id.showReplies).visible(
                comment.commentsCount > 0 || comment.replies?.isNullOrEmpty() == false
            )
            var text = itemView.context.getString(
                if (repliesExpanded.contains(comment.id)) {
                    R.string.hide_replies
                } else {
                    R.string.show_replies
                }
            )
            itemView.findViewById<TextView>(R.id.showReplies).text =
                "$text(${comment.commentsCount})"
            // The label uses commentsCount unless more replies are loaded than counted: a count of
            // 2 with 3 loaded reads (3).
            comment.replies?.size?.let {
                if (it > comment.commentsCount) {
                    itemView.findViewById<TextView>(R.id.showReplies).text = "$text($it)"
                }
            }
        }
    }
}
