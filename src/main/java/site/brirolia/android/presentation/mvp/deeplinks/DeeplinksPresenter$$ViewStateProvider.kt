/*
 * Supplies a new DeeplinksView$$State whenever a view state is requested, so presenter commands
 * are recorded.
 */
package site.brirolia.android.presentation.mvp.deeplinks

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `DeeplinksPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DeeplinksView$$State`()
}
