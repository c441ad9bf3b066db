/*
 * Gson request body carrying one report id under the JSON key report_id.
 */
package site.brirolia.android.common.models.requests

import com.google.gson.annotations.SerializedName

data class ReportId(
    @SerializedName("report_id") val reportId: Int
)
