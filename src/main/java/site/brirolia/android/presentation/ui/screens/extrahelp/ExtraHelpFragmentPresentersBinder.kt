/*
 * Connects ExtraHelpFragment to its ExtraHelpPresenter for the MVP library by reporting a single
 * presenter field. That field's providePresenter asks the fragment for the instance, and its bind
 * stores the result in the fragment's presenter field.
 */
package site.brirolia.android.presentation.ui.screens.extrahelp

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpPresenter
import site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpView

class `ExtraHelpFragment$$PresentersBinder` : PresenterBinder<ExtraHelpFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in ExtraHelpFragment>> {
        val presenters = ArrayList<PresenterField<*, in ExtraHelpFragment>>()

        presenters.add(presenterBinder())

        return presenters
    }

    /**
     * Declared LOCAL with a null tag and a null factory, so creating the presenter relies on the
     * fragment's providePresenter. Casting any other target or presenter type throws
     * ClassCastException.
     */
    inner class presenterBinder : PresenterField<ExtraHelpPresenter, ExtraHelpView>(null, PresenterType.LOCAL, null, ExtraHelpPresenter::class.java) {

        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as ExtraHelpFragment).presenter = presenter as ExtraHelpPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> =
                (delegated as ExtraHelpFragment).providePresenter()
    }

}
