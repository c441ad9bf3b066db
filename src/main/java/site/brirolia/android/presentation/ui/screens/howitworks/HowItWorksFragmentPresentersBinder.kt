/*
 * Tells Moxy how to attach a `HowItWorksPresenter` to a `HowItWorksFragment`. `getPresenterFields`
 * returns a single field descriptor. Moxy then uses that descriptor's `providePresenter` to get an
 * instance from the fragment, and its `bind` to store that instance in the fragment's `presenter`
 * field.
 */
package site.brirolia.android.presentation.ui.screens.howitworks

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.howitworks.HowItWorksPresenter
import site.brirolia.android.presentation.mvp.howitworks.HowItWorksView

// Looked up by Moxy through the "$$PresentersBinder" name suffix
class `HowItWorksFragment$$PresentersBinder` : PresenterBinder<HowItWorksFragment>() {

    /**
     * A new list is built on every call, and it always holds exactly one descriptor.
     */
    override fun getPresenterFields(): MutableList<PresenterField<*, in HowItWorksFragment>> {
        val allBinders = ArrayList<PresenterField<*, in HowItWorksFragment>>()

        allBinders.add(presenterBinder())

        return allBinders
    }

    /**
     * The arguments are a null tag, the LOCAL presenter type, a null presenter id and the
     * presenter class.
     */
    inner class presenterBinder : PresenterField<HowItWorksPresenter, HowItWorksView>(

        null,
        PresenterType.LOCAL,
        null,
        HowItWorksPresenter::class.java

    ) {
        /**
         * The casts are unchecked, so a target or presenter of any other type throws
         * ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as HowItWorksFragment).presenter =
                presenter as HowItWorksPresenter
        }

        override fun providePresenter(delegated: Any?) = (delegated as HowItWorksFragment).providePresenter()
    }
}
