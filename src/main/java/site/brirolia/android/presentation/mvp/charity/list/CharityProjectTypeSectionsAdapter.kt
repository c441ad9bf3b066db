/*
 * Supplies a ViewPager with one page per entry of tabs, in array order. getItem builds each page's
 * fragment and getPageTitle looks up its title, both by switching on the same CharityProjectType.
 * ACTIVE and COMPLETED open a projects list for the matching ProjectType, and REPORT opens a
 * reports list. Each page gets the same charity, which may be null.
 */
package site.brirolia.android.presentation.mvp.charity.list

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.presentation.ui.screens.projects.list.ProjectsListFragment
import site.brirolia.android.presentation.ui.screens.reports.list.ReportsListFragment

class CharityProjectTypeSectionsAdapter(
	private val context: Context,
	fm: FragmentManager,
	private val tabs: Array<CharityProjectType>,
	private val charity: Charity?
) : FragmentPagerAdapter(fm) {

	override fun getItem(position: Int): Fragment {
		// position must lie in 0 until tabs.size; for tabs [REPORT, ACTIVE], position 0 gives the
		// reports list and position 1 the active projects.
		return when (tabs[position]) {
			CharityProjectType.ACTIVE -> ProjectsListFragment.newInstance(ProjectType.ACTIVE, charity)
			CharityProjectType.COMPLETED -> ProjectsListFragment.newInstance(ProjectType.COMPLETED, charity)
			CharityProjectType.REPORT -> ReportsListFragment.newInstance(charity)
		}
	}

	override fun getPageTitle(position: Int): CharSequence? {
		return context.resources.getString(getProjectTypeTitleResId(tabs[position]))
	}

	override fun getCount(): Int {
		return tabs.size
	}

	/**
	 * The when covers every enum constant; a new CharityProjectType needs a branch here and in
	 * getItem.
	 */
	fun getProjectTypeTitleResId(projectType: CharityProjectType): Int {
		return when (projectType) {
			CharityProjectType.ACTIVE -> R.string.tab_active
			CharityProjectType.COMPLETED -> R.string.tab_completed
			CharityProjectType.REPORT -> R.string.tab_reports
		}
	}
}
