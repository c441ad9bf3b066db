/*
 * Supplies the library with a fresh SignUpView$$State each time it asks for the sign-up
 * presenter's view state.
 */
package site.brirolia.android.presentation.mvp.auth.signup

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SignUpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SignUpView$$State`()
    }
}
