/*
 * Makes the given Report injectable as one fixed instance within the installed scope.
 */
package site.brirolia.android.di.presenters

import site.brirolia.android.common.models.Report
import toothpick.config.Module

class ReportCommentsModule(report: Report) : Module() {
    init {
        bind(Report::class.java).toInstance(report)
    }
}
