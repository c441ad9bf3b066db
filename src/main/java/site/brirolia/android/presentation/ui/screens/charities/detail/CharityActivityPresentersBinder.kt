/*
 * Binds CharityActivity to Moxy: the library asks for the presenter fields, and the single field
 * creates the presenter through the activity's providePresenter and then assigns it to the
 * activity's presenter property.
 */
package site.brirolia.android.presentation.ui.screens.charities.detail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.charity.detail.CharityPresenter
import site.brirolia.android.presentation.mvp.charity.detail.CharityView

class `CharityActivity$$PresentersBinder` : PresenterBinder<CharityActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in CharityActivity>> {
        val presenters = mutableListOf<PresenterField<*,
                in CharityActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<CharityPresenter,
            CharityView>(
            null,
            PresenterType.LOCAL,
            null,
            CharityPresenter::class.java
    ) {
        /**
         * Both casts assume the target is a CharityActivity and the presenter a CharityPresenter;
         * any other type throws ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as CharityActivity).presenter = presenter as CharityPresenter
        }

        override fun providePresenter(delegated: Any?): CharityPresenter? {
            return (delegated as CharityActivity).providePresenter()
        }
    }
}
