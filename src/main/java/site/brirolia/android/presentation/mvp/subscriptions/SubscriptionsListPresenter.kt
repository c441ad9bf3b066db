/*
 * Loads the user's subscriptions into the view with a common progress around the request, and
 * opens a charity screen for the charity id of a clicked subscription. A 401 response starts a
 * temporary session and resets navigation to sign-in; any other failure goes to ErrorHandler, with
 * showMessage as the way to report it.
 */
package site.brirolia.android.presentation.mvp.subscriptions

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import retrofit2.HttpException

import site.brirolia.android.data.subscriptions.SubscriptionsRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen

/**
 * The user's recurring subscriptions; a click opens the charity of one.
 */
@InjectViewState
class SubscriptionsListPresenter @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository,
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val sessionInteractor: SessionInteractor
) : BasePresenter<SubscriptionsView>(router) {

    /**
     * Returns the launched Job; the finally block hides the progress on success, on failure and
     * when the job is cancelled.
     */
    fun getSubscriptions() = launch {
        viewState.showCommonProgress(true)
        try {
            viewState.showItems(subscriptionsRepository.getSubscriptions())
        } catch (e: Exception) {
            // As in the other lists, an auth error starts a temporary session and asks to sign in.
            if (e is HttpException && e.code() == 401) {
                sessionInteractor.createTempAccount()
                router.reset(SigninScreen(true))
            } else {
                errorHandler.proceed(e, viewState::showMessage)
            }
        } finally {
            viewState.showCommonProgress(false)
        }
    }

    fun onClick(charityId: Int) {
        router.goForward(CharityScreen(charityId))
    }
}
