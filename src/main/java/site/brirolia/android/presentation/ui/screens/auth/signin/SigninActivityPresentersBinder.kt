/*
 * Tells the MVP library how to supply SigninActivity's presenter. It declares one LOCAL
 * SignInPresenter field, has the activity's providePresenter create it, and then assigns the
 * created instance to the activity's presenter property.
 */
package site.brirolia.android.presentation.ui.screens.auth.signin

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.auth.signin.SignInPresenter
import site.brirolia.android.presentation.mvp.auth.signin.SignInView

// Generated class PresenterBinder
class `SigninActivity$$PresentersBinder` : PresenterBinder<SigninActivity>()
{
    /**
     * Returns a list with exactly one entry, because the activity has only one injected presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<*, in SigninActivity>> {
        val presenters = ArrayList<PresenterField<*, in SigninActivity>>()
        presenters.add(presenterBinder())

        return presenters
    }

    inner class presenterBinder : PresenterField<SignInPresenter, SignInView>(null, PresenterType.LOCAL, null, SignInPresenter::class.java) {
        /**
         * The casts assume the library passes a SigninActivity and a SignInPresenter; any other
         * type throws ClassCastException.
         */
        override fun bind(delegated: Any?, presenter: MvpPresenter<*>?) {
            (delegated as SigninActivity).presenter = presenter as SignInPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as SigninActivity).providePresenter()
        }
    }
}
