package site.brirolia.android.presentation.ui.screens.happy_button

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.happiness.HappinessPresenter

/**
 * Hands the presenter field to the MVP library so it can create and attach HappinessPresenter.
 */
class `HappinessButtonFragment$$PresentersBinder` : PresenterBinder<HappinessButtonFragment?>() {

    /**
     * A local presenter with no tag, so each fragment gets its own instance.
     */
    inner class presenterBinder :
        PresenterField<HappinessPresenter, HappinessButtonFragment?>(
            null,
            PresenterType.LOCAL,
            null,
            HappinessPresenter::class.java
        ) {
        override fun bind(target: HappinessButtonFragment?, presenter: MvpPresenter<*>) {
            target!!.presenter = presenter as HappinessPresenter
        }

        override fun providePresenter(delegated: HappinessButtonFragment?): HappinessPresenter {
            // Creation goes through the fragment, so the presenter comes from its injection scope.
            return delegated!!.providePresenter()
        }
    }

    public override fun getPresenterFields(): List<PresenterField<*, in HappinessButtonFragment?>> {
        val presenters = ArrayList<PresenterField<*, in HappinessButtonFragment?>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
