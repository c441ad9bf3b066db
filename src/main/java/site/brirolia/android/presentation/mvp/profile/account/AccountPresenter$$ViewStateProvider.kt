/*
 * Supplies AccountPresenter's view state: every call builds a new AccountView$$State that queues
 * and replays AccountView commands.
 */
package site.brirolia.android.presentation.mvp.profile.account

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AccountView$$State`()
    }
}
