/*
 * Lets the MVP library create the fragment's presenter and attach it. getPresenterFields returns a
 * single field descriptor, registered as a LOCAL ProjectsListPresenter with no tag. That
 * descriptor asks the fragment's providePresenter for an instance and later assigns it to the
 * fragment's presenter property.
 */
package site.brirolia.android.presentation.ui.screens.projects.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.projects.ProjectsListPresenter
import site.brirolia.android.presentation.mvp.projects.ProjectsListView

class `ProjectsListFragment$$PresentersBinder` : PresenterBinder<ProjectsListFragment>() {
    public override fun getPresenterFields(): List<PresenterField<*, in ProjectsListFragment>> {
        val presenters = mutableListOf<PresenterField<*, in ProjectsListFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * bind and providePresenter cast their arguments to ProjectsListFragment and
     * ProjectsListPresenter, so any other target or presenter type throws ClassCastException.
     */
    inner class presenterBinder : PresenterField<ProjectsListPresenter, ProjectsListView>(null, PresenterType.LOCAL, null, ProjectsListPresenter::class.java) {
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as ProjectsListFragment).presenter = presenter as ProjectsListPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as ProjectsListFragment).providePresenter()
        }
    }
}
