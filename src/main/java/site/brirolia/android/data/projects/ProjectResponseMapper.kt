/*
 * Converts network project responses into the app's Project model. The list overload delegates to
 * the single-item mapper, which fills missing values with defaults and hands the card and media
 * lists to the two private helpers.
 */
package site.brirolia.android.data.projects

import javax.inject.Inject
import site.brirolia.android.common.models.BankCardsWrapper
import site.brirolia.android.common.models.Currency
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Project
import site.brirolia.android.data.bankcards.BankCardResponse
import site.brirolia.android.data.global.network.responses.MediaResponse
import site.brirolia.android.data.global.network.responses.ProjectResponse
import site.brirolia.android.presentation.utils.card.UtilCard

class ProjectResponseMapper @Inject constructor() {

    /**
     * Keeps the input order. An empty list gives an empty list.
     */
    fun map(responses: List<ProjectResponse>): List<Project> = responses
        .map { map(it) }

    fun map(
        it: ProjectResponse
    ) = Project(
        body = it.body,
        charity = it.charity,
        collected = it.collected,
        currency = it.fullCurrency ?: Currency(it.currency, ""),
        donated = it.donated,
        donorCount = it.donorCount,
        leadDonorCount = it.leadDonorCount,
        finishedDate = it.finishedDate,
        goal = it.goal,
        hashtag = it.hashtag.removePrefix("@"),
        id = it.id,
        leadDonated = it.leadDonated,
        media = mapMediaResponse(it.media),
        mobileSdkToken = it.mobileSdkToken,
        sharedLinkText = it.sharedLinkText,
        title = it.title,
        mealSetPrice = it.mealSetPrice,
        shopId = it.shopId ?: "",
        paymentBackend = it.paymentBackend,
        allowedCards = mapBankCards(it.allowedCards),
        hasHappinessButton = it.hasHappinessButton,
        lastComment = it.lastComment,
        commentsCount = it.commentsCount,
        isFinished = it.isFinished,
        commentsAllowed = it.commentsAllowed,
        commentsHint = it.commentsHint,
        forRecurringPayments = it.forRecurringPayments
    )

    /**
     * A null list gives a null wrapper. An empty list gives a wrapper whose second argument is
     * null.
     */
    private fun mapBankCards(cardsResponse: List<BankCardResponse>?): BankCardsWrapper? {
        val cards = cardsResponse?.map { UtilCard.prepareCard(it) }
        return cards?.let { BankCardsWrapper(it, it.firstOrNull()) }
    }

    /**
     * A null image URL becomes an empty string. The small image, video and youtube values pass
     * through unchanged.
     */
    private fun mapMediaResponse(medias: List<MediaResponse>): List<Media> = medias.map {
        Media(
            it.kind,
            it.urlImage ?: "",
            it.urlImageSmall,
            it.urlVideo,
            it.youtubeCode
        )
    }
}
