/*
 * Turns the sign-up screen's actions into repository calls and navigation. createAccount registers
 * an email account and reports the outcome or the error through the view state. resetPasswordClick
 * and goBackWithEmail only move the router. Results reach the view through viewState, so they are
 * queued when no view is attached.
 */
package site.brirolia.android.presentation.mvp.auth.signup

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.auth.requests.EmailRegisterData
import site.brirolia.android.data.auth.SignUpRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.ResetPassScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SignupScreen

@InjectViewState
class SignUpPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val repository: SignUpRepository,
    private val userPreferences: UserPreferences
) : BasePresenter<SignUpView>(router) {

    fun createAccount(email: String, pass: String) {
        // Runs on the main dispatcher, so every viewState call below happens on the main thread.
        launch(Dispatchers.Main) {
            try {
                // The two nulls fill positional constructor fields. The temporary account's
                // username and password are added when one is stored, and are null otherwise.
                val data = EmailRegisterData(
                    email,
                    pass,
                    null,
                    null,
                    userPreferences.getTempUserAccount()?.username,
                    userPreferences.getTempUserAccount()?.password
                )
                val response = repository.createEmailAccount(data)

                // Joins the response message and email with a space, so "Created" and "a@b" show
                // as "Created a@b".
                viewState.showMessage(response.message.toString() + " " + response.email)
            } catch (e: Exception) {
                val error = errorHandler.getErrorBody(e)
                // Only the first error's code is checked. Errors [{code "4002", message "X"}] open
                // the reset dialog with "X". Any other code, an empty list or a null list shows
                // the top-level error message.
                if (error.errors != null && error.errors?.isNotEmpty() == true) {
                    when (error.errors?.get(0)?.code) {
                        "4002" -> viewState.showPasswordResetDialog(error.errors!![0]!!.message!!)
                        else -> viewState.showMessage(error.message)
                    }
                } else {
                    viewState.showMessage(error.message)
                }
            }
        }
    }

    fun resetPasswordClick(email: String) {
        router.goForward(ResetPassScreen(email))
    }

    fun goBackWithEmail(email: String) {
        // Closes this screen and hands the email back to the previous screen as a SignupScreen
        // result.
        router.goBackWithResult(SignupScreen.Companion.Result(email))
    }
}
