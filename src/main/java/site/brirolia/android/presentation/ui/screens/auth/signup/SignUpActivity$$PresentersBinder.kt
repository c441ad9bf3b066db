/*
 * Connects SignUpActivity to its SignUpPresenter for Moxy. getPresenterFields returns a single
 * LOCAL field descriptor. Its providePresenter asks the activity to build the presenter, and its
 * bind writes that presenter back into the activity's presenter property.
 */
package site.brirolia.android.presentation.ui.screens.auth.signup

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.auth.signup.SignUpPresenter
import site.brirolia.android.presentation.mvp.auth.signup.SignUpView

// Moxy locates this binder by its class name
class `SignUpActivity$$PresentersBinder` : PresenterBinder<SignUpActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<*, in SignUpActivity>> {
        return ArrayList<PresenterField<*, in SignUpActivity>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder :
        PresenterField<SignUpPresenter, SignUpView>(
            null,
            PresenterType.LOCAL,
            null,
            SignUpPresenter::class.java
        ) {
        /**
         * Both casts assume Moxy passes a SignUpActivity and a SignUpPresenter; any other type
         * throws ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as SignUpActivity).presenter = presenter as SignUpPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as SignUpActivity).providePresenter()
        }
    }
}
