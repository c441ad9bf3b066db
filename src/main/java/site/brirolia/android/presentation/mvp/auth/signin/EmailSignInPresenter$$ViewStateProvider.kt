package site.brirolia.android.presentation.mvp.auth.signin

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this provider by its generated class name
open class `EmailSignInPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new state object, so presenters do not share recorded commands.
     */
    override fun getViewState(): MvpViewState<out MvpView?>? {
        return `EmailSignInView$$State`()
    }
}
