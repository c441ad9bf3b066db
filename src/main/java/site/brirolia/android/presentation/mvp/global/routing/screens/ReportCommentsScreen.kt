/*
 * Navigation target carrying a report and, optionally, one comment in it; the primary constructor
 * leaves the comment null and the secondary one sets it.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment

class ReportCommentsScreen(report: Report) : Screen, Serializable {
    var report: Report = report
    var comment: Comment? = null

    constructor(report: Report, comment: Comment) : this(report) {
        this.comment = comment
    }
}
