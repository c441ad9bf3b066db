/*
 * Tells the Moxy library how to create and inject the one presenter of ReportSearchActivity. The
 * presenter is LOCAL and is made by the activity's providePresenter, then written into its
 * presenter property. Each call to getPresenterFields returns a new list with that single binder.
 */
package site.brirolia.android.presentation.ui.screens.search_report

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.search_report.ReportSearchPresenter
import site.brirolia.android.presentation.mvp.search_report.ReportsSearchView

// Generated code
class `ReportSearchActivity$$PresentersBinder` : PresenterBinder<ReportSearchActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in ReportSearchActivity>> {
        val presenters = ArrayList<PresenterField<*, in ReportSearchActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<ReportSearchPresenter, ReportsSearchView>(
        null, PresenterType.LOCAL, null, ReportSearchPresenter::class.java
    ) {
        /**
         * A target or presenter of any other type makes the cast throw ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as ReportSearchActivity).presenter = presenter as ReportSearchPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as ReportSearchActivity).providePresenter()
        }
    }
}
