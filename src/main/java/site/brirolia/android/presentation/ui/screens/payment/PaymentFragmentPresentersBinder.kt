/*
 * Connects PaymentFragment to its Moxy presenter. The single field is LOCAL and has no tag. Moxy
 * builds the presenter through the fragment's providePresenter, which reads the DI scope, and then
 * writes it into the fragment's lateinit presenter field.
 */
package site.brirolia.android.presentation.ui.screens.payment

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.payment.PaymentPresenter
import site.brirolia.android.presentation.mvp.payment.PaymentView

class `PaymentFragment$$PresentersBinder` : PresenterBinder<PaymentFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in PaymentFragment>> {
        val presenters = mutableListOf<PresenterField<*, in PaymentFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<PaymentPresenter, PaymentView>(
            null,
            PresenterType.LOCAL,
            null,
            PaymentPresenter::class.java
        ) {

        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as PaymentFragment).presenter = presenter as PaymentPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            // Calls the fragment's providePresenter, so the presenter always comes from the
            // fragment's PaymentModule scope.
            return (delegated as PaymentFragment).providePresenter()
        }
    }
}
