/*
 * Records one completed payment for a project with its amount, currency and finish date.
 */
package site.brirolia.android.common.models

import java.util.Date

/**
 * Not a data class, so equality is by reference; amount and isRecurring cannot change after
 * construction.
 */
class Transaction(
  var id: Int = 0,
  var project: Project,
  var finishedDate: Date,
  val amount: Double,
  var currency: Currency,
  val isRecurring: Boolean = false
)
