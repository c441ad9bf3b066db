/*
 * Navigation target that names a report either by an id string alone or by a full report, from
 * which it also copies the hashtag and turns the numeric id into a string.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Report

class ReportScreen : Screen, Serializable {
    private var tag: String? = null
    private var id: String? = null
    private var report: Report? = null

    constructor(reportId: String) {
        id = reportId
    }

    constructor(report: Report) {
        this.report = report
        tag = report.hashtag
        id = report.id.toString()
    }

    /**
     * Throws if tag is null, as after the id-only constructor, so call hasTag first; the same
     * holds for getId and getReport.
     */
    fun getTag(): String = tag!!

    fun hasTag(): Boolean = tag != null

    fun getId(): String = id!!

    fun hasId(): Boolean = id != null

    fun getReport(): Report = report!!

    fun hasReport(): Boolean = report != null
}
