/*
 * Connects CharitiesActivity to Moxy by reporting one presenter field. Moxy obtains the presenter
 * through the activity's providePresenter and then writes it into the activity's presenter
 * property.
 */
package site.brirolia.android.presentation.ui.screens.charities.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.charity.list.CharitiesListPresenter
import site.brirolia.android.presentation.mvp.charity.list.CharitiesListView

class `CharitiesActivity$$PresentersBinder` : PresenterBinder<CharitiesActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in CharitiesActivity>> {
        // Capacity 1 matches the single annotated presenter field.
        val presenters = ArrayList<PresenterField<*, in CharitiesActivity>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    
    /**
     * LOCAL type with null tag and id ties the presenter to this view rather than sharing it
     * globally.
     */
    inner class presenterBinder : PresenterField<CharitiesListPresenter, CharitiesListView>(null, PresenterType.LOCAL, null, CharitiesListPresenter::class.java) {
        /**
         * Casts both arguments, so a target of any other type throws ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as CharitiesActivity).presenter = presenter as CharitiesListPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as CharitiesActivity).providePresenter()
        }

    }
}
