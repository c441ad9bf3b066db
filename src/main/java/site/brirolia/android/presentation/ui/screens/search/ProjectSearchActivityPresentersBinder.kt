package site.brirolia.android.presentation.ui.screens.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.search.ProjectSearchPresenter

// Moxy finds the binder by this exact class name
class `ProjectSearchActivity$$PresentersBinder` : PresenterBinder<ProjectSearchActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in ProjectSearchActivity>> {
        val result = mutableListOf<PresenterField<*, in ProjectSearchActivity>>()
        result.add(presenterBinder())
        return result
    }

    /**
     * LOCAL keeps this presenter tied to this activity rather than shared across views.
     */
    inner class presenterBinder : PresenterField<ProjectSearchPresenter, ProjectSearchActivity>(null,
            PresenterType.LOCAL,
            null,
            ProjectSearchPresenter::class.java) {

        /**
         * Fills the lateinit field, which must be set before the lazy adapters are built.
         */
        override fun bind(target: ProjectSearchActivity, presenter: ProjectSearchPresenter) {
            target.presenter = presenter
        }

        override fun providePresenter(delegated: ProjectSearchActivity): ProjectSearchPresenter {
            return delegated.providePresenter()
        }
    }
}
