package site.brirolia.android.data.global.network.responses

/**
 * results is non-null, while count and the page links are nullable.
 */
data class ReportListResponse(
        val count: Int?,
        val next: String?,
        val previous: String?,
        val results: List<ReportResponse>
)
