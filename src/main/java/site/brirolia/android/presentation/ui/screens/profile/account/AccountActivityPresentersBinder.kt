/*
 * Tells Moxy which AccountActivity field takes a presenter and how that presenter is made.
 * getPresenterFields returns one entry for a LOCAL AccountPresenter. To create the instance, Moxy
 * calls the entry's providePresenter, which defers to the activity's own providePresenter, and
 * then calls bind to store it in the lateinit field.
 */
package site.brirolia.android.presentation.ui.screens.profile.account

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.profile.account.AccountPresenter
import site.brirolia.android.presentation.mvp.profile.account.AccountView

// Moxy locates this binder by its class name
class `AccountActivity$$PresentersBinder` : PresenterBinder<AccountActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<*, in AccountActivity>> {
        val presenters = mutableListOf<PresenterField<*, in AccountActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL ties the presenter to this activity's delegate rather than sharing it between views.
     */
    inner class presenterBinder: PresenterField<AccountPresenter, AccountView>(null,
        PresenterType.LOCAL,
        null, AccountPresenter::class.java) {

        /**
         * Both casts throw ClassCastException if Moxy passes a target or presenter of another
         * type.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as AccountActivity).presenter = (presenter as AccountPresenter)
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as AccountActivity).providePresenter()
        }
    }
}
