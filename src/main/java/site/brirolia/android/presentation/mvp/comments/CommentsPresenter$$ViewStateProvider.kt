/*
 * Tells Moxy which view state to build for CommentsPresenter: a fresh CommentsView$$State each
 * time it is asked.
 */
package site.brirolia.android.presentation.mvp.comments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CommentsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CommentsView$$State`()
    }
}
