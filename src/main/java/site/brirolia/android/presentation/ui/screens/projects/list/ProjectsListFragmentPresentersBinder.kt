package site.brirolia.android.presentation.ui.screens.projects.list

import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.projects.ProjectsListPresenter

class `ProjectsListFragment$$PresentersBinder` : PresenterBinder<ProjectsListFragment>() {
    public override fun getPresenterFields(): List<PresenterField<*, in ProjectsListFragment>> {
        val presenters = mutableListOf<PresenterField<*, in ProjectsListFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL presenter with no tag. The instance comes from the fragment's providePresenter, which
     * resolves it from the fragment scope.
     */
    inner class presenterBinder : PresenterField<ProjectsListPresenter, ProjectsListFragment>(null, PresenterType.LOCAL, null, ProjectsListPresenter::class.java) {
        override fun bind(target: ProjectsListFragment, presenter: ProjectsListPresenter) {
            // Fills the fragment's lateinit presenter. Reading it before this runs throws.
            target.presenter = presenter
        }

        override fun providePresenter(delegated: ProjectsListFragment): ProjectsListPresenter {
            return delegated.providePresenter()
        }
    }
}
