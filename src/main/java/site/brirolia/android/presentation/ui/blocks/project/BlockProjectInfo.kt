/*
 * Writes a project's lead donor count and donor count into the info section as plain numbers. This
 * happens once, during construction, so the counts do not follow later changes to the project.
 */
package site.brirolia.android.presentation.ui.blocks.project

import android.view.View
import android.widget.TextView

import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.ui.blocks.Block

class BlockProjectInfo(screenView: View,
                       project: Project
) : Block(screenView) {
    override fun getRootViewId() = R.id.project_info

    init {
        findView<TextView>(R.id.leadDonorsCount).text = project.leadDonorCount.toString()
        findView<TextView>(R.id.donatorsCount).text = project.donorCount.toString()
    }

}
