/*
 * Connects RecurringPaymentFragment to its Moxy presenter. The framework asks getPresenterFields
 * for the fragment's presenter fields, creates the presenter through providePresenter and then
 * passes it to bind, which stores it in the fragment's presenter property.
 */
package site.brirolia.android.presentation.ui.screens.recurring_payment

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentPresenter
import site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentView

class `RecurringPaymentFragment$$PresentersBinder` :
    PresenterBinder<RecurringPaymentFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in RecurringPaymentFragment>> {
        val presenters = ArrayList<PresenterField<*, in RecurringPaymentFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Describes the fragment's single presenter field, of LOCAL type and class
     * RecurringPaymentPresenter.
     */
    inner class presenterBinder : PresenterField<RecurringPaymentPresenter, RecurringPaymentView>(
        null,
        PresenterType.LOCAL,
        null,
        RecurringPaymentPresenter::class.java
    ) {
        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as RecurringPaymentFragment).providePresenter()
        }

        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as RecurringPaymentFragment).presenter = presenter as RecurringPaymentPresenter
        }
    }
}
