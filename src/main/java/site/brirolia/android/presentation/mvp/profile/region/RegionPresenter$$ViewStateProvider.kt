/*
 * Supplies RegionPresenter's view state: every call builds a new RegionView$$State, which queues
 * RegionView commands for replay.
 */
package site.brirolia.android.presentation.mvp.profile.region

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `RegionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegionView$$State`()
    }
}
