/*
 * Supplies one ProjectsListFragment page per entry in tabs, each filtered by the same optional
 * charity. The page count, fragments and titles are all indexed into the one array, so tab
 * positions stay aligned.
 */
package site.brirolia.android.presentation.ui.screens.projects.list

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.ProjectType

/**
 * [FragmentPagerAdapter] implementation that returns a fragment corresponding to one of the sections/tabs/pages.
 */
class ProjectTypeSectionsPagerAdapter(private val context: Context, fm: FragmentManager, private val tabs: Array<ProjectType>, private val charity: Charity?) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Each call creates a fresh fragment for the ProjectType at this position.
        return ProjectsListFragment.newInstance(tabs[position], charity)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.resources.getString(getProjectTypeTitleResId(tabs[position]))
    }

    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * The `when` is used as an expression, so it must cover every ProjectType value. Adding a new
     * value fails compilation here until it is given a title.
     */
    fun getProjectTypeTitleResId(projectType: ProjectType): Int {
        return when (projectType) {
            ProjectType.ACTIVE -> {
                R.string.tab_active
            }
            ProjectType.COMPLETED -> {
                R.string.tab_completed
            }
        }
    }


}
