/*
 * Tells Moxy how to create ResetPassActivity's presenter and attach it. One field entry is listed,
 * and Moxy uses it first to obtain the presenter and then to inject it.
 */
package site.brirolia.android.presentation.ui.screens.auth.resetpass

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.auth.resetpass.ResetPassPresenter
import site.brirolia.android.presentation.mvp.auth.resetpass.ResetPassView

class `ResetPassActivity$$PresentersBinder` : PresenterBinder<ResetPassActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<*, in ResetPassActivity>> {
        val list = mutableListOf<PresenterField<*, in ResetPassActivity>>()
        list.add(presenterBinder())
        return list
    }

    /**
     * LOCAL ties the presenter to this view instead of sharing it globally. The two nulls pass no
     * custom tag and no presenter id.
     */
    inner class presenterBinder :
        PresenterField<ResetPassPresenter, ResetPassView>(
            null,
            PresenterType.LOCAL,
            null,
            ResetPassPresenter::class.java
        ) {
        /**
         * Both casts expect exactly ResetPassActivity and ResetPassPresenter; any other type
         * throws.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as ResetPassActivity).presenter = presenter as ResetPassPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as ResetPassActivity).providePresenter()
        }
    }
}
