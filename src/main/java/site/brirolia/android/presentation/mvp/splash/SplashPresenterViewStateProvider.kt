/*
 * Hands Moxy a new SplashView$$State on each call, as the view state that records and replays
 * commands for SplashPresenter.
 */
package site.brirolia.android.presentation.mvp.splash

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Name follows Moxy's generated-class naming convention.
class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SplashView$$State`()
    }
}
