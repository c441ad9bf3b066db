/*
 * Supplies a new ExtraHelpView$$State whenever a view state is requested for this presenter.
 */
package site.brirolia.android.presentation.mvp.extrahelp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ExtraHelpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ExtraHelpView$$State`()
}
