/*
 * Presenter for the how-it-works screen, whose only action opens feedback.
 */
package site.brirolia.android.presentation.mvp.howitworks

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.FeedbackScreen

@InjectViewState
class HowItWorksPresenter @Inject constructor(
    private val router: AndroidNavigator
) : BasePresenter<HowItWorksView>(router) {


    /**
     * goForward pushes FeedbackScreen on top, so back returns here.
     */
    fun onContactUsClicked() {
        router.goForward(FeedbackScreen())
    }

}
