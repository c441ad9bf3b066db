/*
 * Groups a list of payments with a total amount and count.
 */
package site.brirolia.android.common.models

/**
 * totalAmount and totalCount default to zero and are set independently of the payments list.
 */
class TransactionWrapper(
  var payments: List<Transaction>,
  var totalAmount: Float = 0f,
  var totalCount: Int = 0
)
