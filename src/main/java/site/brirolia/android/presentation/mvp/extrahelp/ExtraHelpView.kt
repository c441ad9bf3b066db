/*
 * Display calls for this screen: a project list, a progress indicator, and sharing a project by
 * tag and optional link.
 */
package site.brirolia.android.presentation.mvp.extrahelp

import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.mvp.global.base.BaseView

interface ExtraHelpView : BaseView {
    fun showCommonProgress(show: Boolean)
    fun showData(data: List<Project>)
    fun shareProject(tag: String, link: String?)
}
