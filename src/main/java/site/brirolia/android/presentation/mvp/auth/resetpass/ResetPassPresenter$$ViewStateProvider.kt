/*
 * Gives the presenter a new ResetPassView$$State instance on every getViewState call.
 */
package site.brirolia.android.presentation.mvp.auth.resetpass

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ResetPassPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ResetPassView$$State`()
}
