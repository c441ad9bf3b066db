/*
 * Binds the CommentsPresenter to CommentsActivity's presenter field for the MVP library. It
 * declares one local presenter whose instance comes from the activity's own providePresenter.
 */
package site.brirolia.android.presentation.ui.screens.comments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.comments.CommentsPresenter
import site.brirolia.android.presentation.mvp.comments.CommentsView

//noinspection SuspiciousPackagePrivateAccess
class `CommentsActivity$$PresentersBinder` : PresenterBinder<CommentsActivity>() {
    /**
     * Returns a one-entry list, because the activity has a single presenter field.
     */
    override fun getPresenterFields(): List<PresenterField<*, in CommentsActivity>> {
        val presenterBinders = ArrayList<PresenterField<*, in CommentsActivity>>()
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }

    /**
     * Declares the presenter as LOCAL with no tag and no presenter id.
     */
    inner class presenterBinder : PresenterField<CommentsPresenter, CommentsView>(null, PresenterType.LOCAL, null, CommentsPresenter::class.java) {
        /**
         * Writes the presenter the library created or kept into the activity's presenter field.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as CommentsActivity).presenter = presenter as CommentsPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            // Lets the activity build the presenter from its DI scope, so CommentsModule's project
            // reaches it.
            return (delegated as CommentsActivity).providePresenter()
        }
    }
}
