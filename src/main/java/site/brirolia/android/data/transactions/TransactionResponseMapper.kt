/*
 * Converts transaction network responses into app models. The list overload runs every payment
 * through the single-transaction overload, keeping their order, and copies both totals unchanged.
 * Project data is handed off to ProjectResponseMapper.
 */
package site.brirolia.android.data.transactions

import javax.inject.Inject
import site.brirolia.android.common.models.Currency
import site.brirolia.android.common.models.Donations
import site.brirolia.android.common.models.Transaction
import site.brirolia.android.common.models.TransactionWrapper
import site.brirolia.android.data.global.network.responses.TransactionListResponse
import site.brirolia.android.data.global.network.responses.TransactionResponse
import site.brirolia.android.data.global.network.responses.UserInfoResponse
import site.brirolia.android.data.projects.ProjectResponseMapper
import site.brirolia.android.presentation.utils.UtilDate

class TransactionResponseMapper @Inject constructor(
    private val projectResponseMapper: ProjectResponseMapper
) {

    fun map(responses: TransactionListResponse): TransactionWrapper {
        return TransactionWrapper(
            responses.payments.map { map(it) },
            responses.totalAmount,
            responses.totalCount
        )
    }

    fun map(model: TransactionResponse): Transaction {
        // When fullCurrency is present it is used as is. When it is null, a Currency is built from
        // the plain currency field alone, so every Transaction still gets a Currency object.
        return Transaction(
            model.id,
            projectResponseMapper.map(model.project),
            UtilDate.parse(model.finishedDate),
            model.amount,
            model.fullCurrency ?: Currency(model.currency, ""),
            model.isRecurring
        )
    }

    /**
     * The list mapping never calls this overload. It reads only the two donation totals from a
     * user info response.
     */
    fun map(model: UserInfoResponse): Donations {
        return Donations(model.totalDonated, model.totalLeadDonated)
    }

}
