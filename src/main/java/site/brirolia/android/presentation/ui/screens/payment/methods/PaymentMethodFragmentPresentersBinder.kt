/*
 * Lets Moxy inject this fragment's presenter. The one field descriptor builds the presenter
 * through the fragment's providePresenter, which gets it from the fragment's scope, and bind
 * assigns it to the fragment's lateinit presenter field. Moxy finds this binder by its name.
 */
package site.brirolia.android.presentation.ui.screens.payment.methods

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.payment.cards.PaymentMethodPresenter
import site.brirolia.android.presentation.mvp.payment.cards.PaymentMethodView

// Looked up by name by Moxy
class `PaymentMethodFragment$$PresentersBinder` : PresenterBinder<PaymentMethodFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<*, in PaymentMethodFragment>> {
        val presenters = arrayListOf<PresenterField<*, in PaymentMethodFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<PaymentMethodPresenter, PaymentMethodView>(
        null,
        PresenterType.LOCAL,
        null,
        PaymentMethodPresenter::class.java
    ) {
        /**
         * Casting to the fragment and to PaymentMethodPresenter throws ClassCastException if Moxy
         * passes anything else.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as PaymentMethodFragment).presenter = presenter as PaymentMethodPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> = (delegated as PaymentMethodFragment).providePresenter()
    }
}
