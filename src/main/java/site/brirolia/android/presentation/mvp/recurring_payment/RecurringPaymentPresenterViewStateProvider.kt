package site.brirolia.android.presentation.mvp.recurring_payment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy looks this class up by the presenter's name followed by "$$ViewStateProvider"
class `RecurringPaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new generated state object for the presenter's view.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `RecurringPaymentView$$State`()
}
