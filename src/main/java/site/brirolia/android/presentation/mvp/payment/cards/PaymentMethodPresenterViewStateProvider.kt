/*
 * Gives Moxy the view state for PaymentMethodPresenter, a new PaymentMethodView$$State on each
 * getViewState call.
 */
package site.brirolia.android.presentation.mvp.payment.cards

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PaymentMethodPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PaymentMethodView$$State`()
    }
}
