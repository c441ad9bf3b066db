/*
 * Holds one report's text, fundraising totals, media and comment state as an immutable value that
 * can go through Java serialization.
 */
package site.brirolia.android.common.models

import java.io.Serializable
import site.brirolia.android.common.models.comments.Comment

/**
 * Fields without defaults must be passed at construction; serializing a Report succeeds only if
 * the Charity, Currency, Media and Comment objects it holds are serializable too.
 */
data class Report(
    val body: String? = null,
    val charity: Charity?,
    val collected: Float,
    val currency: Currency,
    val donated: Int?,
    val donorCount: Int?,
    val goal: Float,
    val hashtag: String?,
    val id: Int = 0,
    val leadDonorCount: Int = 0,
    val leadDonated: Float = 0f,
    val media: List<Media>,
    val mobileSdkToken: String? = null,
    val projectId: Int,
    val sharedLinkText: String = "",
    val title: String?,
    val lastComment: Comment?,
    val commentsCount: Int,
    val commentsAllowed: Boolean,
    val commentsHint: String?
) : Serializable
