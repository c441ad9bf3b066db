package site.brirolia.android.presentation.ui.screens.payment

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.payment.PaymentResultPresenter

/**
 * Gives Moxy the presenter fields of PaymentResultFragment and injects them.
 */
open class `PaymentResultFragment$$PresentersBinder` :
    PresenterBinder<PaymentResultFragment>() {
    override fun getPresenterFields():
        MutableList<PresenterField<out MvpPresenter<*>, in PaymentResultFragment>> {
        return mutableListOf(presenterBinder())
    }

    /**
     * LOCAL with no tag, so the presenter belongs to this fragment rather than being shared.
     */
    open inner class presenterBinder :
        PresenterField<PaymentResultPresenter, PaymentResultFragment>(
            null,
            PresenterType.LOCAL,
            null,
            PaymentResultPresenter::class.java
        ) {
        override fun providePresenter(delegated: PaymentResultFragment): PaymentResultPresenter {
            // Hands creation to the fragment's @ProvidePresenter method.
            return delegated.providePresenter()
        }

        override fun bind(target: PaymentResultFragment, presenter: PaymentResultPresenter) {
            // This fills the lateinit field, and it must run before the fragment uses presenter.
            target.presenter = presenter
        }
    }
}
