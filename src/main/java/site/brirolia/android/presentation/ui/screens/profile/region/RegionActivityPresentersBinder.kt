/*
 * Lets Moxy find RegionActivity's presenter field and supply its value. The single LOCAL entry
 * gets a RegionPresenter from the activity's providePresenter and binds it into the activity's
 * lateinit field. This keeps the dependency scope in charge of creating the presenter.
 */
package site.brirolia.android.presentation.ui.screens.profile.region

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.profile.region.RegionPresenter
import site.brirolia.android.presentation.mvp.profile.region.RegionView

// Moxy locates this binder by its class name
class `RegionActivity$$PresentersBinder` : PresenterBinder<RegionActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<*, in RegionActivity>> {
        val presenters = mutableListOf<PresenterField<*, in RegionActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder: PresenterField<RegionPresenter, RegionView>(null,
        PresenterType.LOCAL,
        null, RegionPresenter::class.java) {

        /**
         * The unchecked casts fail with ClassCastException on any target other than
         * RegionActivity.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as RegionActivity).presenter = (presenter as RegionPresenter)
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as RegionActivity).providePresenter()
        }
    }
}
