/*
 * Wraps the API's paged comment endpoints for projects, reports and replies, and posts new
 * comments. Each read passes id, page and pageSize through unchanged and returns only the
 * response's results list, dropping the rest of the response.
 */
package site.brirolia.android.data.comments

import javax.inject.Inject
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.common.models.requests.CommentData
import site.brirolia.android.data.global.network.services.BriroliaApi

class CommentsRepository @Inject constructor(
    private val briroliaApi: BriroliaApi,
) {
    suspend fun getCommentsForProject(id: String, page: Int, pageSize: Int): List<Comment> =
        briroliaApi.getCommentsForProject(id, page, pageSize).results

    suspend fun getCommentsForReport(id: String, page: Int, pageSize: Int): List<Comment> =
        briroliaApi.getCommentsForReport(id, page, pageSize).results

    suspend fun getCommentReplies(id: String, page: Int, pageSize: Int): List<Comment> =
        briroliaApi.getCommentReplies(id, page, pageSize).results

    /**
     * Returns the Comment the API sends back for the posted data.
     */
    suspend fun comment(data: CommentData): Comment = briroliaApi.addComment(data)
}
