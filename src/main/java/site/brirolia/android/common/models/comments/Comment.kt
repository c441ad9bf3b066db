/*
 * Gson maps the snake_case JSON keys onto a comment's project, report and parent ids, its author
 * and timestamps.
 */
package site.brirolia.android.common.models.comments

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Only replies and commentsCount are mutable, so they can change after the comment is built.
 */
data class Comment(
    val id: Int,
    val text: String,
    val author: Author,
    @SerializedName("project_id") val projectId: Int,
    @SerializedName("report_id") val reportId: Int,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    val parent: Int?,
    @SerializedName("comments_count") var commentsCount: Int,
    var replies: ArrayList<Comment>? = ArrayList()
) : Serializable
