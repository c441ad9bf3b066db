/*
 * Gives Moxy a new CountryView$$State as CountryPresenter's view state, which stores and replays
 * CountryView calls.
 */
package site.brirolia.android.presentation.mvp.country

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CountryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `CountryView$$State`()
}
