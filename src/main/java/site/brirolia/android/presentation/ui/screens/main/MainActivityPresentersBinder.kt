/*
 * Tells Moxy how to attach a `MainPresenter` to a `MainActivity`. It works like the fragment's
 * binder: one LOCAL field descriptor gets its presenter from the activity's `@ProvidePresenter`
 * method and stores it in the activity's `presenter` field.
 */
package site.brirolia.android.presentation.ui.screens.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.main.MainPresenter
import site.brirolia.android.presentation.mvp.main.MainView

// Looked up by Moxy through the "$$PresentersBinder" name suffix
class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    /**
     * Each call returns a new list that holds this single descriptor.
     */
    override fun getPresenterFields(): MutableList<PresenterField<*, in MainActivity>> {
        val allBinders = ArrayList<PresenterField<*, in MainActivity>>()

        allBinders.add(presenterBinder())

        return allBinders
    }

    inner class presenterBinder : PresenterField<MainPresenter, MainView>(

        null,
        PresenterType.LOCAL,
        null,
        MainPresenter::class.java

    ) {
        /**
         * The unchecked casts throw ClassCastException if the target is not a `MainActivity` or
         * the presenter is not a `MainPresenter`.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as MainActivity).presenter = presenter as MainPresenter
        }

        /**
         * The instance comes from the activity's `scope` through its `providePresenter`.
         */
        override fun providePresenter(delegated: Any?) = (delegated as MainActivity).providePresenter()
    }
}
