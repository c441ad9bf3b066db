/*
 * Converts network report responses into Report models. It copies fields one to one, substitutes a
 * Currency built from the bare currency code when the full currency is missing, and delegates
 * media conversion to MediaResponseMapper.
 */
package site.brirolia.android.data.reports

import javax.inject.Inject
import site.brirolia.android.common.models.Currency
import site.brirolia.android.common.models.Report
import site.brirolia.android.data.global.network.responses.ReportResponse
import site.brirolia.android.data.media.MediaResponseMapper

class ReportResponseMapper @Inject constructor() {
    fun mapReports(responses: List<ReportResponse>): List<Report> {
        // Keeps input order. An empty list gives an empty list.
        return responses.map { response -> map(response) }
    }

    fun map(it: ReportResponse): Report {
        return Report(
            id = it.id,
            goal = it.goal,
            donated = it.donated,
            donorCount = it.donorCount,
            charity = it.charity,
            hashtag = it.hashtag,
            body = it.body,
            collected = it.collected,
            leadDonorCount = it.leadDonorCount,
            // без полной валюты берётся её код с пустым вторым полем
            currency = it.fullCurrency
                    ?: Currency(it.currency, ""),
            leadDonated = it.leadDonated,
            media = MediaResponseMapper().map(it.media),
            projectId = it.projectId,
            title = it.title,
            sharedLinkText = it.sharedLinkText,
            mobileSdkToken = it.mobileSdkToken,
            commentsAllowed = it.commentsAllowed,
            commentsCount = it.commentsCount,
            lastComment = it.lastComment,
            commentsHint = it.commentsHint
        )
    }
}
