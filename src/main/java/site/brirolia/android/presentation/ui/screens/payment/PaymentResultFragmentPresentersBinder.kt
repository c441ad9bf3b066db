/*
 * Tells Moxy how to fill PaymentResultFragment's presenter property. It declares one field of type
 * PaymentResultPresenter. The presenter is created through the fragment's providePresenter method
 * and then assigned back into the fragment's lateinit presenter property.
 */
package site.brirolia.android.presentation.ui.screens.payment

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.payment.PaymentResultPresenter
import site.brirolia.android.presentation.mvp.payment.PaymentResultView

open class `PaymentResultFragment$$PresentersBinder` :
    PresenterBinder<PaymentResultFragment>() {
    override fun getPresenterFields():
        MutableList<PresenterField<*, in PaymentResultFragment>> {
        return mutableListOf(presenterBinder())
    }

    /**
     * LOCAL ties the presenter to this fragment instance instead of sharing it globally; the null
     * arguments leave the tag and presenter id unset.
     */
    open inner class presenterBinder :
        PresenterField<PaymentResultPresenter, PaymentResultView>(
            null,
            PresenterType.LOCAL,
            null,
            PaymentResultPresenter::class.java
        ) {
        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as PaymentResultFragment).providePresenter()
        }

        /**
         * Both casts throw if Moxy passes another target type or presenter type.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as PaymentResultFragment).presenter = presenter as PaymentResultPresenter
        }
    }
}
