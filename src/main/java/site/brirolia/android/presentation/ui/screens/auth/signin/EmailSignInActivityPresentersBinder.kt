/*
 * Lets Moxy create and inject EmailSignInActivity's presenter through a single field entry, whose
 * type and construction are fixed below.
 */
package site.brirolia.android.presentation.ui.screens.auth.signin

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.auth.signin.EmailSignInPresenter
import site.brirolia.android.presentation.mvp.auth.signin.EmailSignInView

class `EmailSignInActivity$$PresentersBinder` : PresenterBinder<EmailSignInActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<*, in EmailSignInActivity>> {
        val list = mutableListOf<PresenterField<*, in EmailSignInActivity>>()
        list.add(presenterBinder())
        return list
    }

    /**
     * Declared for EmailSignInView with the LOCAL type, so the presenter belongs to this activity
     * instance. Passing no tag or id leaves Moxy's own keying in place.
     */
    inner class presenterBinder :
        PresenterField<EmailSignInPresenter, EmailSignInView>(
            null,
            PresenterType.LOCAL,
            null,
            EmailSignInPresenter::class.java
        ) {
        /**
         * Both casts expect exactly this activity and this presenter class; anything else throws.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as EmailSignInActivity).presenter = presenter as EmailSignInPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as EmailSignInActivity).providePresenter()
        }
    }
}
