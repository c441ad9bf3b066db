/*
 * Declares a view contract that inherits PaginatorView's commands, typed to Transaction items.
 */
package site.brirolia.android.presentation.mvp.transactionsref

import site.brirolia.android.common.models.Transaction
import site.brirolia.android.presentation.mvp.common.PaginatorView

interface RefTransactionsView : PaginatorView<Transaction>
