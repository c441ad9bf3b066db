/*
 * Fetches paged transaction lists from the Brirolia API and maps each response into a
 * TransactionWrapper. Both methods take the same path and differ only in which endpoint they call.
 */
package site.brirolia.android.data.transactions

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import site.brirolia.android.common.models.TransactionWrapper
import site.brirolia.android.data.global.network.services.BriroliaApi

class TransactionRepository @Inject constructor(
    private val briroliaApi: BriroliaApi,
    private val transactionResponseMapper: TransactionResponseMapper
) {

    suspend fun getTransactions(pageNumber: Int, pageSize: Int): TransactionWrapper {
        // The request and the mapping both run on the IO dispatcher, so callers may suspend here
        // from the main thread. Errors from either step are thrown to the caller.
        return withContext(Dispatchers.IO) {
            transactionResponseMapper.map(briroliaApi.getTransactions(pageNumber, pageSize))
        }
    }

    suspend fun getRefTransactions(pageNumber: Int, pageSize: Int): TransactionWrapper {
        return withContext(Dispatchers.IO) {
            transactionResponseMapper.map(briroliaApi.getRefTransactions(pageNumber, pageSize))
        }
    }
}
