/*
 * Transactions list view taking every method from PaginatorView, typed to Transaction.
 */
package site.brirolia.android.presentation.mvp.transactions

import site.brirolia.android.common.models.Transaction
import site.brirolia.android.presentation.mvp.common.PaginatorView

interface MyTransactionsView : PaginatorView<Transaction>
