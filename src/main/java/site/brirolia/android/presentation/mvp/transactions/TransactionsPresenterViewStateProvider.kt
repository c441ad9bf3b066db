/*
 * Gives Moxy a fresh MyTransactionsView$$State whenever it needs the view state for
 * TransactionsPresenter.
 */
package site.brirolia.android.presentation.mvp.transactions

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `TransactionsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `MyTransactionsView$$State`()
}
