/*
 * Supplies ProfilePresenter with a new ProfileView$$State, the object that the presenter's
 * viewState calls go through.
 */
package site.brirolia.android.presentation.mvp.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ProfileView$$State`()
}
