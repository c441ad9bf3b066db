/*
 * Gives SubscriptionsListPresenter its view state; each call builds a separate
 * SubscriptionsView$$State with its own command queue.
 */
package site.brirolia.android.presentation.mvp.subscriptions

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SubscriptionsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SubscriptionsView$$State`()
    }
}
