/*
 * Connects SplashActivity to Moxy's presenter handling. getPresenterFields reports a single field,
 * presenterBinder. Its providePresenter asks the activity for a SplashPresenter, and its bind
 * writes that presenter into the activity's lateinit property, which must happen before the
 * activity reads presenter.
 */
package site.brirolia.android.presentation.ui.screens.splash

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.splash.SplashPresenter
import site.brirolia.android.presentation.mvp.splash.SplashView

class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<*, in SplashActivity>> {
        val list = mutableListOf<PresenterField<*, in SplashActivity>>()
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<SplashPresenter, SplashView>(
        null,
        PresenterType.LOCAL,
        null,
        SplashPresenter::class.java
    ) {

        /**
         * The casts assume target and delegated are SplashActivity instances; any other object
         * throws ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as SplashActivity).presenter = presenter as SplashPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as SplashActivity).providePresenter()
        }
    }
}
