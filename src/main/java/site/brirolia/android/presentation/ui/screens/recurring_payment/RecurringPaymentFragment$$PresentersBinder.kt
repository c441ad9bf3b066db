package site.brirolia.android.presentation.ui.screens.recurring_payment

import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentPresenter

/**
 * This Moxy binder lists the one presenter field of the fragment.
 */
class `RecurringPaymentFragment$$PresentersBinder` :
    PresenterBinder<RecurringPaymentFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in RecurringPaymentFragment>> {
        val presenters = ArrayList<PresenterField<*, in RecurringPaymentFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL ties the presenter to this fragment instance rather than sharing it.
     */
    inner class presenterBinder : PresenterField<RecurringPaymentPresenter, RecurringPaymentFragment>(
        null,
        PresenterType.LOCAL,
        null,
        RecurringPaymentPresenter::class.java
    ) {
        override fun providePresenter(delegated: RecurringPaymentFragment?): RecurringPaymentPresenter {
            // Creation goes through the fragment's providePresenter, so the scoped instance is
            // used; delegated must not be null.
            return delegated!!.providePresenter()
        }

        override fun bind(target: RecurringPaymentFragment?, presenter: RecurringPaymentPresenter?) {
            // This fills the lateinit field; a null target throws here.
            target!!.presenter = presenter as RecurringPaymentPresenter
        }
    }
}
