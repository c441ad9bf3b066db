/*
 * This binder is what Moxy looks up for ProfileFragment. It declares the fragment's single
 * presenter field as LOCAL with no tag or extra arguments, obtains the instance through the
 * fragment's providePresenter, and assigns the result to the presenter property.
 */
package site.brirolia.android.presentation.ui.screens.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.profile.ProfilePresenter
import site.brirolia.android.presentation.mvp.profile.ProfileView

// Moxy resolves the binder by this exact class name
class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {
    override fun getPresenterFields(): List<PresenterField<*, in ProfileFragment>> {
        return ArrayList<PresenterField<*, in ProfileFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<ProfilePresenter, ProfileView>(
            null,
            PresenterType.LOCAL,
            null,
            ProfilePresenter::class.java) {

        /**
         * Both casts throw if Moxy passes anything other than a ProfileFragment and a
         * ProfilePresenter.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as ProfileFragment).presenter = presenter as ProfilePresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as ProfileFragment).providePresenter()
        }
    }
}
