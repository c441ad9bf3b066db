/*
 * Gives the presenter a new HappinessView$$State, which records the commands sent to HappinessView
 * and replays them to views.
 */
package site.brirolia.android.presentation.mvp.happiness

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `HappinessPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `HappinessView$$State`()
    }
}
