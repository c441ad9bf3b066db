/*
 * Binds ProjectSearchActivity to its Moxy presenter by hand. getPresenterFields reports one LOCAL
 * presenter field. Through that field, Moxy gets the instance from the activity's providePresenter
 * and then writes it into the activity's presenter property via bind.
 */
package site.brirolia.android.presentation.ui.screens.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.search.ProjectSearchPresenter
import site.brirolia.android.presentation.mvp.search.ProjectsSearchView

// Moxy finds the binder by this exact class name
class `ProjectSearchActivity$$PresentersBinder` : PresenterBinder<ProjectSearchActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in ProjectSearchActivity>> {
        val result = mutableListOf<PresenterField<*, in ProjectSearchActivity>>()
        result.add(presenterBinder())
        return result
    }

    /**
     * Null tag and presenter id with PresenterType.LOCAL; the presenter class tells Moxy what to
     * create.
     */
    inner class presenterBinder : PresenterField<ProjectSearchPresenter, ProjectsSearchView>(null,
            PresenterType.LOCAL,
            null,
            ProjectSearchPresenter::class.java) {

        /**
         * A target that is not a ProjectSearchActivity, or a presenter of another class, fails the
         * cast with ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as ProjectSearchActivity).presenter = presenter as ProjectSearchPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as ProjectSearchActivity).providePresenter()
        }
    }
}
