/*
 * Tells the MVP library how to fill FeedbackFragment's presenter field. It declares one LOCAL
 * FeedbackPresenter field, which is created through the fragment's providePresenter and assigned
 * back by bind.
 */
package site.brirolia.android.presentation.ui.screens.feedback

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.feedback.FeedbackPresenter
import site.brirolia.android.presentation.mvp.feedback.FeedbackView

class `FeedbackFragment$$PresentersBinder` : PresenterBinder<FeedbackFragment>() {

    inner class presenterBinder() :
        PresenterField<FeedbackPresenter, FeedbackView>(null, PresenterType.LOCAL, null, FeedbackPresenter::class.java) {
        /**
         * The casts expect the library to pass the fragment and a FeedbackPresenter. Any other
         * type throws ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as FeedbackFragment).presenter = presenter as FeedbackPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> =
            (delegated as FeedbackFragment).providePresenter()
    }

    override fun getPresenterFields() = listOf(
        presenterBinder()
    )
}
