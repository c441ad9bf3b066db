/*
 * Gives Moxy the view state for PaymentBrowserPresenter, a new PaymentBrowserView$$State on each
 * getViewState call.
 */
package site.brirolia.android.presentation.mvp.payment.browser

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PaymentBrowserPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PaymentBrowserView$$State`()
    }
}
