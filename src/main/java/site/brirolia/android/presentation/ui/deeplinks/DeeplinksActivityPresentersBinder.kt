/*
 * Tells Moxy about the one presenter field in DeeplinksActivity and how to fill it. Moxy gets the
 * presenter from providePresenter, which calls the activity's own provider. bind then stores that
 * presenter in the activity's presenter field.
 */
package site.brirolia.android.presentation.ui.deeplinks

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.deeplinks.DeeplinksPresenter
import site.brirolia.android.presentation.mvp.deeplinks.DeeplinksView

class `DeeplinksActivity$$PresentersBinder` : PresenterBinder<DeeplinksActivity>() {

    override fun getPresenterFields(): List<PresenterField<*, in DeeplinksActivity>> {
        // A fresh list is built on every call, and it holds exactly one entry.
        val presenters = mutableListOf<PresenterField<*, in DeeplinksActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Both overrides cast their argument to DeeplinksActivity. Any other object passed in throws
     * ClassCastException.
     */
    inner class presenterBinder : PresenterField<DeeplinksPresenter, DeeplinksView>(
        null,
        PresenterType.LOCAL, null, DeeplinksPresenter::class.java) {
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as DeeplinksActivity).presenter = presenter as DeeplinksPresenter
        }

        override fun providePresenter(delegated: Any?): com.arellomobile.mvp.MvpPresenter<*> {
            return (delegated as DeeplinksActivity).providePresenter()
        }

    }
}
