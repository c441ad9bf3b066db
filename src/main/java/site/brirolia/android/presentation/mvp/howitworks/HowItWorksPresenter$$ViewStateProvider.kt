/*
 * Gives the presenter a new HowItWorksView$$State, which records the commands sent to
 * HowItWorksView and replays them to views.
 */
package site.brirolia.android.presentation.mvp.howitworks

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `HowItWorksPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `HowItWorksView$$State`()
    }
}
