/*
 * Creates a new PaymentResultView$$State on each call, which Moxy uses as this presenter's view
 * state.
 */
package site.brirolia.android.presentation.mvp.payment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PaymentResultPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `PaymentResultView$$State`()
}
