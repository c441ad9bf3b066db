/*
 * Supplies the presenter's view state by creating a new ReportCommentsView$$State on each
 * getViewState call.
 */
package site.brirolia.android.presentation.mvp.comments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `ReportCommentsPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView>? {
    return `ReportCommentsView$$State`()
  }
}
