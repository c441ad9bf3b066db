package site.brirolia.android.presentation.ui.screens.subscriptions.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.subscriptions.SubscriptionsListPresenter

/**
 * Moxy binder for SubscriptionsActivity. It registers a single LOCAL SubscriptionsListPresenter,
 * created through the activity's providePresenter().
 */
class `SubscriptionsActivity$$PresentersBinder` : PresenterBinder<SubscriptionsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in SubscriptionsActivity>> {
        val list = mutableListOf<PresenterField<*, in SubscriptionsActivity>>()
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<SubscriptionsListPresenter, SubscriptionsActivity>(
        null,
        PresenterType.LOCAL,
        null,
        SubscriptionsListPresenter::class.java
    ) {

        override fun bind(target: SubscriptionsActivity?, presenter: MvpPresenter<*>?) {
            // This cast holds because this field is declared for
            // SubscriptionsListPresenter::class.java. The target must be non-null when Moxy binds.
            target!!.presenter = presenter as SubscriptionsListPresenter
        }

        override fun providePresenter(delegated: SubscriptionsActivity?): MvpPresenter<*> {
            return delegated!!.providePresenter()
        }
    }
}
