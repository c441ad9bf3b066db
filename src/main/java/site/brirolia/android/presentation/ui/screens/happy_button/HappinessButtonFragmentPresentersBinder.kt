/*
 * Supplies the Moxy MVP library with the fragment's single presenter field. getPresenterFields
 * returns one LOCAL HappinessPresenter descriptor. The library calls its providePresenter to get
 * the instance from the fragment's scope and its bind to store that instance in the fragment's
 * presenter property.
 */
package site.brirolia.android.presentation.ui.screens.happy_button

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.happiness.HappinessPresenter
import site.brirolia.android.presentation.mvp.happiness.HappinessView

class `HappinessButtonFragment$$PresentersBinder` : PresenterBinder<HappinessButtonFragment>() {

    inner class presenterBinder :
        PresenterField<HappinessPresenter, HappinessView>(
            null,
            PresenterType.LOCAL,
            null,
            HappinessPresenter::class.java
        ) {
        /**
         * Both casts require the target to be a HappinessButtonFragment and the presenter to be a
         * HappinessPresenter.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as HappinessButtonFragment).presenter = presenter as HappinessPresenter
        }

        override fun providePresenter(delegated: Any?): HappinessPresenter {
            return (delegated as HappinessButtonFragment).providePresenter()
        }
    }

    public override fun getPresenterFields(): List<PresenterField<*, in HappinessButtonFragment>> {
        val presenters = ArrayList<PresenterField<*, in HappinessButtonFragment>>()
        // Each call builds a new list holding a new field descriptor.
        presenters.add(presenterBinder())
        return presenters
    }
}
