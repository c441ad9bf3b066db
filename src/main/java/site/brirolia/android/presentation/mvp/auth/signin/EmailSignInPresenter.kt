/*
 * Handles the email sign-in screen by passing navigation requests to the router and running
 * sign-in in a coroutine. signIn shows loading, waits for the repository, and on any thrown error
 * has the error handler turn it into a message shown on the view.
 */
package site.brirolia.android.presentation.mvp.auth.signin

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.auth.UserAccount
import site.brirolia.android.data.auth.SignInRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ResetPassScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SignupScreen

@InjectViewState
class EmailSignInPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val repository: SignInRepository
) : BasePresenter<EmailSignInView>(router) {

    fun goBack() {
        router.goBack()
    }

    fun onSignUpClick() {
        router.goForward(SignupScreen())
    }

    fun onResetPassClick() {
        router.goForward(ResetPassScreen(""))
    }

    fun signIn(email: String, pass: String) {
        viewState.toggleLoading(true)
        launch {
            try {
                repository.signIn(UserAccount(email, pass))
                // goBackTo returns to an existing main screen in the back stack rather than
                // pushing a new one, and only runs if signIn returned without throwing.
                router.goBackTo(MainScreen::class.java)
            } catch (ex: Throwable) {
                errorHandler.proceed(ex) { viewState.showMessage(it) }
            }
            // Reached after success and after a caught error alike, so loading is hidden on either
            // outcome.
            viewState.toggleLoading(false)
        }
    }
}
