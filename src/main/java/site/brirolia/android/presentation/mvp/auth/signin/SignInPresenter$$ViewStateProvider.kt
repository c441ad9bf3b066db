package site.brirolia.android.presentation.mvp.auth.signin

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this provider by its generated class name
open class `SignInPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call creates a fresh state, so recorded commands are never shared.
     */
    override fun getViewState(): MvpViewState<out MvpView?>? {
        return `SignInView$$State`()
    }
}
