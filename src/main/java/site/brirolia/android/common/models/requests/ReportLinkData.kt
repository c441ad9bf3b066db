/*
 * Request body carrying a report id under the unannotated JSON key report.
 */
package site.brirolia.android.common.models.requests

data class ReportLinkData(
    val report: Int
)
