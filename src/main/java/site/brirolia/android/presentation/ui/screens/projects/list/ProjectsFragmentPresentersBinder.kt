/*
 * Connects ProjectsFragment to its ProjectsPresenter for the MVP library. getPresenterFields
 * returns a single LOCAL field description with null tag and factory arguments. Its
 * providePresenter calls the fragment's own providePresenter to obtain the instance, and its bind
 * writes that instance into the fragment's presenter property. Both methods cast their argument to
 * the concrete fragment or presenter type.
 */
package site.brirolia.android.presentation.ui.screens.projects.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.projects.ProjectsPresenter
import site.brirolia.android.presentation.mvp.projects.ProjectsView

open class `ProjectsFragment$$PresentersBinder` : PresenterBinder<ProjectsFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<*, in ProjectsFragment>> {
		val presenters = ArrayList<PresenterField<*, in ProjectsFragment>>()
		presenters.add(presenterBinder())
		return presenters
	}
	
	inner class presenterBinder : PresenterField<ProjectsPresenter, ProjectsView>(null, PresenterType.LOCAL, null, ProjectsPresenter::class.java) {
		override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
			(target as ProjectsFragment).presenter = (presenter as ProjectsPresenter)
		}
		
		override fun providePresenter(delegated: Any?): MvpPresenter<*> {
			return (delegated as ProjectsFragment).providePresenter()
		}
	}
}
