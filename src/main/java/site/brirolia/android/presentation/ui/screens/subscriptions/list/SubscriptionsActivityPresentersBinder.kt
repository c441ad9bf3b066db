/*
 * Connects SubscriptionsActivity to Moxy's presenter handling. getPresenterFields reports a single
 * LOCAL field with no tag or presenter id. Its providePresenter asks the activity's
 * providePresenter for a SubscriptionsListPresenter from the scope. Its bind stores that presenter
 * in the activity's lateinit property, which must be set before onResume or a row tap reads it.
 */
package site.brirolia.android.presentation.ui.screens.subscriptions.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.subscriptions.SubscriptionsListPresenter
import site.brirolia.android.presentation.mvp.subscriptions.SubscriptionsView

class `SubscriptionsActivity$$PresentersBinder` : PresenterBinder<SubscriptionsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in SubscriptionsActivity>> {
        val list = mutableListOf<PresenterField<*, in SubscriptionsActivity>>()
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<SubscriptionsListPresenter, SubscriptionsView>(
        null,
        PresenterType.LOCAL,
        null,
        SubscriptionsListPresenter::class.java
    ) {

        /**
         * Both casts assume a SubscriptionsActivity target and a SubscriptionsListPresenter; any
         * other type throws ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as SubscriptionsActivity).presenter = presenter as SubscriptionsListPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as SubscriptionsActivity).providePresenter()
        }
    }
}
