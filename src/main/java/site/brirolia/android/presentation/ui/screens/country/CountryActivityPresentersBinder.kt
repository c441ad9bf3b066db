/*
 * Connects CountryActivity to its CountryPresenter for the MVP library. getPresenterFields reports
 * a single presenter field. That field's providePresenter asks the activity for the instance, and
 * its bind writes the result into the activity's presenter field.
 */
package site.brirolia.android.presentation.ui.screens.country

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.country.CountryPresenter
import site.brirolia.android.presentation.mvp.country.CountryView

class `CountryActivity$$PresentersBinder` : PresenterBinder<CountryActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in CountryActivity>> {
        val presenters = ArrayList<PresenterField<*, in CountryActivity>>()

        presenters.add(presenterBinder())

        return presenters
    }

    /**
     * Declared LOCAL with a null tag and a null factory, so the presenter instance comes from the
     * activity's providePresenter. Both overrides cast their argument, so any other target or
     * presenter type throws ClassCastException.
     */
    inner class presenterBinder : PresenterField<CountryPresenter, CountryView>(null, PresenterType.LOCAL, null, CountryPresenter::class.java) {

        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as CountryActivity).presenter = presenter as CountryPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> =
                (delegated as CountryActivity).providePresenter()
    }

}
