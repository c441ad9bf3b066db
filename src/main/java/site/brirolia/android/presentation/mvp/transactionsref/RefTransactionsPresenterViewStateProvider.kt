/*
 * Gives Moxy a fresh RefTransactionsView$$State whenever it needs the view state for
 * RefTransactionsPresenter.
 */
package site.brirolia.android.presentation.mvp.transactionsref

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `RefTransactionsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `RefTransactionsView$$State`()
}
