/*
 * Tells Moxy how to create and inject the activity's presenter. getPresenterFields returns one
 * field descriptor. Its providePresenter calls the activity's providePresenter, which builds the
 * presenter from the activity's scope, and its bind writes the result into the activity's lateinit
 * presenter field.
 */
package site.brirolia.android.presentation.ui.screens.payment.browser

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.payment.browser.PaymentBrowserPresenter
import site.brirolia.android.presentation.mvp.payment.browser.PaymentBrowserView

// Looked up by name by Moxy
class `PaymentBrowserActivity$$PresentersBinder` : PresenterBinder<PaymentBrowserActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<*, in PaymentBrowserActivity>> {
        val presenters = arrayListOf<PresenterField<*, in PaymentBrowserActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Declared as a LOCAL presenter of type PaymentBrowserPresenter, with null passed for both of
     * the other constructor arguments.
     */
    inner class presenterBinder : PresenterField<PaymentBrowserPresenter, PaymentBrowserView>(
        null,
        PresenterType.LOCAL,
        null,
        PaymentBrowserPresenter::class.java
    ) {
        /**
         * Both casts assume Moxy passes this activity and a PaymentBrowserPresenter. Anything else
         * throws ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as PaymentBrowserActivity).presenter = presenter as PaymentBrowserPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> = (delegated as PaymentBrowserActivity).providePresenter()
    }
}
