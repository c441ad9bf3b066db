/*
 * Connects a ReportsTabParentFragment to its ReportsPresenter for Moxy. Moxy reads the list from
 * getPresenterFields, asks the one field to create a presenter through the fragment's own
 * providePresenter, then calls bind to write it into the fragment's presenter property.
 */
package site.brirolia.android.presentation.ui.screens.reports.list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.reports.ReportsPresenter
import site.brirolia.android.presentation.mvp.reports.ReportsView

// Looked up by name by Moxy, so the class name has to stay as it is
class `ReportsTabParentFragment$$PresentersBinder` : PresenterBinder<ReportsTabParentFragment>() {
    /**
     * The field has no tag and no presenter id, and is of LOCAL type, so the presenter belongs to
     * this fragment rather than being shared under a global key.
     */
    inner class presenterBinder : PresenterField<ReportsPresenter, ReportsView>(null, PresenterType.LOCAL, null, ReportsPresenter::class.java) {
        /**
         * Throws ClassCastException if handed any target other than a ReportsTabParentFragment.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as ReportsTabParentFragment).presenter = presenter as ReportsPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> = (delegated as ReportsTabParentFragment).providePresenter()
    }

    /**
     * A fresh one-element list is built on each call.
     */
    override fun getPresenterFields(): List<PresenterField<*, in ReportsTabParentFragment>> = arrayListOf<PresenterField<*, in ReportsTabParentFragment>>().apply {
        add(presenterBinder())
    }
}
