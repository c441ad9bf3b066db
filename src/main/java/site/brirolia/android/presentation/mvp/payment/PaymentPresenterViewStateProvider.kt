/*
 * Gives PaymentPresenter its view state, building a new PaymentView$$State on every getViewState
 * call.
 */
package site.brirolia.android.presentation.mvp.payment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PaymentView$$State`()
    }
}
