/*
 * Holds one project's data: amounts collected and donated, the goal and currency, media, payment
 * settings and a summary of its comments. Because it implements Serializable, a whole instance can
 * be written out or passed between components.
 */
package site.brirolia.android.common.models

import java.io.Serializable

import site.brirolia.android.common.models.comments.Comment

/**
 * Only allowedCards and hasHappinessButton are var, so they alone can change after construction.
 * Nested values such as charity and media must also be serializable for serialization to succeed.
 */
data class Project(
    val body: String? = null,
    val charity: Charity?,
    val collected: Float,
    val currency: Currency,
    val donated: String?,
    val donorCount: Int?,
    val leadDonorCount: Int = 0,
    val finishedDate: String?,
    val goal: Float,
    val hashtag: String,
    val id: Int = 0,
    val leadDonated: Float = 0f,
    val media: List<Media>,
    val mobileSdkToken: String? = null,
    val sharedLinkText: String = "",
    val title: String?,
    val mealSetPrice: Int?,
    val shopId: String,
    val paymentBackend: String,
    var allowedCards: BankCardsWrapper?,
    var hasHappinessButton: Boolean = false,
    val lastComment: Comment?,
    val commentsCount: Int,
    val isFinished: Boolean,
    val commentsAllowed: Boolean,
    val commentsHint: String?,
    val forRecurringPayments: Boolean = false
) : Serializable
