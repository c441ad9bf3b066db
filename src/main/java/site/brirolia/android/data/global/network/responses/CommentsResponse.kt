/*
 * Has the same paged shape as the charity list, here holding comments, with count, next and
 * previous nullable.
 */
package site.brirolia.android.data.global.network.responses

import site.brirolia.android.common.models.comments.Comment

data class CommentsResponse(
        val count: Int?,
        val next: String?,
        val previous: String?,
        val results: List<Comment>
)
