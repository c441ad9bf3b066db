/*
 * Links ReportCommentsActivity to the Moxy presenter machinery by declaring its single presenter
 * field. Moxy asks the field for a presenter, which comes from the activity's providePresenter. It
 * then hands that presenter back through bind, which stores it in the activity's presenter
 * property.
 */
package site.brirolia.android.presentation.ui.screens.comments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

import site.brirolia.android.presentation.mvp.comments.ReportCommentsPresenter
import site.brirolia.android.presentation.mvp.comments.ReportCommentsView

class `ReportCommentsActivity$$PresentersBinder` : PresenterBinder<ReportCommentsActivity>() {

    /**
     * Builds a new list on each call, holding the one field binder.
     */
    override fun getPresenterFields(): MutableList<PresenterField<*, in ReportCommentsActivity>> {
        val presenterFields = ArrayList<PresenterField<*, in ReportCommentsActivity>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * LOCAL type with a null tag and presenter id, so the presenter is tied to this activity
     * rather than shared under a tag.
     */
    inner class presenterBinder :
            PresenterField<ReportCommentsPresenter, ReportCommentsView>(null, PresenterType.LOCAL, null, ReportCommentsPresenter::class.java) {

        /**
         * Unchecked casts, so a target or presenter of any other type throws.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as ReportCommentsActivity).presenter = presenter as ReportCommentsPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            // Delegating to the activity makes the presenter come from its dependency scope.
            return (delegated as ReportCommentsActivity).providePresenter()
        }
    }
}
