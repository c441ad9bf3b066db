/*
 * Gives Moxy the view state for CharityPresenter, and every getViewState call returns a new
 * CharityView$$State.
 */
package site.brirolia.android.presentation.mvp.charity.detail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CharityPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView>
			= `CharityView$$State`()
	
}
