/*
 * Holds two Float totals, compared by value as a data class.
 */
package site.brirolia.android.common.models

data class Donations(
    val totalDonated: Float,
    val totalLeadDonated: Float
)
