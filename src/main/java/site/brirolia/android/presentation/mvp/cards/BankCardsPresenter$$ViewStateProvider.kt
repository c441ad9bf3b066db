/*
 * Supplies the Moxy view-state provider for BankCardsPresenter, which returns a new BankCardsView
 * state object on each call.
 */
package site.brirolia.android.presentation.mvp.cards

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `BankCardsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? = `BankCardsView$$State`()
}
