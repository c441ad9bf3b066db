/*
 * Holds an optional project, report and charity; any of them may be null, and all three can be
 * reassigned.
 */
package site.brirolia.android.data.global.network.responses

import site.brirolia.android.common.models.Charity

data class DeeplinkResponse(
        var project: ProjectResponse?,
        var report: ReportResponse?,
        var charity: Charity?
)
