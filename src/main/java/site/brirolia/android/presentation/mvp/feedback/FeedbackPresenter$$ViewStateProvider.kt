/*
 * Creates a new FeedbackView$$State on each call, which Moxy uses as the view state the presenter
 * reaches its views through.
 */
package site.brirolia.android.presentation.mvp.feedback

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FeedbackPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FeedbackView$$State`()
    }
}
