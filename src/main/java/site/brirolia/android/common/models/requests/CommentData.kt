/*
 * Comment request body with text and nullable project, report and parent ids, snake_cased for
 * Gson.
 */
package site.brirolia.android.common.models.requests

import com.google.gson.annotations.SerializedName

data class CommentData(
    val text: String,
    @SerializedName("project_id") val projectId: Int?,
    @SerializedName("report_id") val reportId: Int?,
    val parent: Int?
)
