/*
 * Shows the projects screen: a ViewPager with one page per entry in tabs, under a collapsing
 * toolbar whose title follows the selected tab. The presenter comes from the fragment's scope
 * through providePresenter, and it is told about resumes and search clicks. Tab positions are
 * reused as indexes, both in the search click and in the tab dialog.
 */
package site.brirolia.android.presentation.ui.screens.projects.list

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_projects.*
import site.brirolia.android.R
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.presentation.mvp.projects.ProjectsPresenter
import site.brirolia.android.presentation.mvp.projects.ProjectsView
import site.brirolia.android.presentation.ui.global.base.BaseFragment
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.show

class ProjectsFragment : BaseFragment(), ProjectsView {
    @InjectPresenter
    lateinit var presenter: ProjectsPresenter
    override val layoutRes = R.layout.fragment_projects

    @ProvidePresenter
    fun providePresenter(): ProjectsPresenter {
        return scope.getInstance(ProjectsPresenter::class.java)
    }

    /**
     * The order here sets the page order. The dialog's two strings and the ProjectType.values()
     * lookup in the search click depend on the same order.
     */
    val tabs = arrayOf(ProjectType.ACTIVE, ProjectType.COMPLETED)

    /**
     * Built on first use, so context!! is read after the fragment is attached rather than at
     * construction.
     */
    val sectionsPagerAdapter: ProjectTypeSectionsPagerAdapter by lazy {
        ProjectTypeSectionsPagerAdapter(context!!, childFragmentManager, tabs, null)
    }

    /**
     * Called through ProjectsView to make the pager adapter refresh its pages.
     */
    override fun initAdapter() {
        sectionsPagerAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        briroliaLogo.setColorFilter(resources.getColor(R.color.main))
        briroliaLogo.setImageResource(R.drawable.icon_brirolia_green)

        projectsPager.adapter = sectionsPagerAdapter
        projectTypeTabs.setupWithViewPager(projectsPager)
        // setupWithViewPager creates the tabs from the pager adapter, so the first title is read
        // here. The listener added below only reacts to later selections.
        updateTitle(projectTypeTabs.getTabAt(projectTypeTabs.selectedTabPosition)?.text)

        projectTypeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTitle(tab?.text)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        // Show the compact logo and title once the toolbar is mostly collapsed
        appBar.addOnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset + collapsingToolbar.height < ViewCompat.getMinimumHeight(collapsingToolbar) * 2) {
                // verticalOffset is zero when expanded and grows negative as the bar collapses.
                // Example: height 300 and minimum height 56 give a threshold of 112, so an offset
                // of -200 (100 visible) takes this branch.
                briroliaLogo.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.icon_brirolia_green
                    )
                )
                collapsedTitleView.show()
            } else {
                // Above the threshold, the compact title is hidden and the accent logo returns.
                collapsedTitleView.gone()
                briroliaLogo.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.logo_brirolia_accent
                    )
                )
            }
        }
        searchIcon.setOnClickListener {
            // This matches the tabs array only while ProjectType lists ACTIVE and COMPLETED first,
            // in that order.
            val type = ProjectType.values()[projectTypeTabs.selectedTabPosition]
            presenter.onSearchIconClicked(type)
        }

        collapsedTitleView.setOnClickListener {

            showTabDialog()
        }
    }

    private fun updateTitle(titleText: CharSequence?) {
        collapsingToolbar.title = titleText
        titleCollapsed.text = titleText
    }

    private fun showTabDialog() {
        val tabDialog = AlertDialog.Builder(requireContext())
        // Dialog item positions equal page indexes, so clickedTabPos selects the page directly.
        // The pager change then moves the linked tab, and onTabSelected updates the title.
        tabDialog.setItems(
            arrayOf(
                getString(R.string.tab_active),
                getString(R.string.tab_completed)
            )
        ) { dialogInterface, clickedTabPos ->
            projectsPager.currentItem = clickedTabPos
            dialogInterface.dismiss()
        }
        tabDialog.create().show()
    }

    override fun onResume() {
        super.onResume()
        // Every resume is forwarded to the presenter, after the base class has run.
        presenter.onResume()
    }
}
