/*
 * Connects the fragment's single presenter field to Moxy. Moxy asks it for the list of presenter
 * fields. The one field creates the presenter through the fragment's providePresenter and injects
 * the result into the fragment's presenter property.
 */
package site.brirolia.android.presentation.ui.screens.reports.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.reports.list.ReportsListPresenter
import site.brirolia.android.presentation.mvp.reports.list.ReportsListView

class `ReportsListFragment$$PresentersBinder` : PresenterBinder<ReportsListFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in ReportsListFragment>> {
        val list = ArrayList<PresenterField<*, in ReportsListFragment>>()
        list.add(presenterBinder())
        return list
    }

    /**
     * A local presenter with no tag and no presenter id. ReportsListPresenter is the class it
     * creates.
     */
    inner class presenterBinder : PresenterField<ReportsListPresenter, ReportsListView>(
            null,
            PresenterType.LOCAL,
            null,
            ReportsListPresenter::class.java) {
        /**
         * Casts unchecked, so the target must be a ReportsListFragment and the presenter a
         * ReportsListPresenter.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as ReportsListFragment).presenter = presenter as ReportsListPresenter
        }

        /**
         * Hands creation to the fragment, which takes the presenter from its Toothpick scope.
         */
        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as ReportsListFragment).providePresenter()
        }
    }
}
