/*
 * Declares a class with no members, parameters or behavior.
 */
package site.brirolia.android.data.recurring_payments

class RecurringPaymentsMapper
