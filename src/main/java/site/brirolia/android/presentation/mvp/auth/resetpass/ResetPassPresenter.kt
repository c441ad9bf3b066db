/*
 * Drives the reset-password screen. On first attach, a non-empty injected email is shown and a
 * reset request starts right away; otherwise it waits for the view to call resetPassword. Results
 * reach the view through viewState, and navigation goes through router.
 */
package site.brirolia.android.presentation.mvp.auth.resetpass

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.data.auth.SignUpRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.ResetPassScreen

@InjectViewState
class ResetPassPresenter @Inject constructor(
    private val router: AndroidNavigator,
    @Named("email") private val email: String?,
    private val errorHandler: ErrorHandler,
    private val repository: SignUpRepository
) : BasePresenter<ResetPassView>(router) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // A null or empty email skips both the prefill and the automatic request.
        if(!email.isNullOrEmpty()){
            viewState.setEmail(email)
            resetPassword(email)
        }
    }

    fun resetPassword(email: String) {
        viewState.toggleLoading(true)
        launch(Dispatchers.Main) {
            try {
                val response = repository.resetPassword(email)
                // On success the server's message is shown. Any exception goes to errorHandler,
                // which passes a text to showMessage.
                viewState.showMessageOnSuccess(response.message)
            } catch (e: Exception) {
                errorHandler.proceed(e) { viewState.showMessage(it) }
            }
            // Placed after try/catch so loading is switched off after both success and handled
            // failure.
            viewState.toggleLoading(false)
        }
    }

    fun goBack() {
        router.goBack()
    }

    fun goBackWithEmail(email: String){
        // Returns the email to the previous screen as a ResetPassScreen result.
        router.goBackWithResult(ResetPassScreen.Companion.Result(email))
    }
}
