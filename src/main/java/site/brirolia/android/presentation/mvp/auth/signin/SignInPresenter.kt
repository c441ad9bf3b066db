/*
 * Runs the sign-in choice screen: it routes to email sign-in or the main screen, completes social
 * sign-in through the repository, and performs logout. auth and logout each launch a coroutine on
 * the presenter, and failures in either go through the error handler, which shows a message on the
 * view. logout signs out of the matching social provider, clears local user data, ensures a
 * temporary account and resets navigation.
 */
package site.brirolia.android.presentation.mvp.auth.signin

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.auth.requests.SocialAuthData
import site.brirolia.android.data.auth.SignInRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.profile.ProfileRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.EmailSignInScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen

@InjectViewState
class SignInPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val repository: SignInRepository,
    private val userPreferences: UserPreferences,
    private val profileRepository: ProfileRepository,
    private val sessionInteractor: SessionInteractor,
    private val context: Context,
    private val briroliaResourcesManager: BriroliaResourcesManager
) : BasePresenter<SignInView>(router) {

    fun signInByEmail() {
        router.goForward(EmailSignInScreen())
    }

    fun goBack() {
        router.goBackTo(MainScreen::class.java)
    }

    fun auth(data: SocialAuthData, tokenExpired: Boolean) {
        launch {
            try {
                repository.signInThroughSocial(data)
                // With an expired token the current screen is replaced by a new main screen;
                // otherwise the previous screen is shown again.
                if (tokenExpired) router.replace(MainScreen()) else router.goBack()
            } catch (ex: Throwable) {
                errorHandler.proceed(ex) { viewState.showMessage(it) }
            }
        }
    }

    /**
     * Returns the Job so callers can wait for or cancel the logout.
     */
    fun logout(): Job = launch {
        viewState.showGlobalProgress(true)

        try {
            // Provider sign-out runs only when stored auth data exists; with none, the steps after
            // this block still run.
            userPreferences.authData?.let {
                if (it.loginProvider == "facebook") {
                    LoginManager.getInstance().logOut()
                }
                if (it.loginProvider == "google") {
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .build()

                    val mGoogleSignInClient = GoogleSignIn.getClient(context, gso)

                    mGoogleSignInClient.signOut()
                }
            }

            userPreferences.logout()
            sessionInteractor.createTempAccountIfNeeded()
            // Applies the current app locale's language to the profile once the old session is
            // gone.
            profileRepository.initLanguage(briroliaResourcesManager.getLocale().language)

            // reset clears the back stack, so the screens of the old session can no longer be
            // reached with back.
            router.reset(MainScreen())
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // On a failed step the user stays on this screen, with the progress hidden and the error shown.
            viewState.showGlobalProgress(false)
            errorHandler.proceed(ex) { viewState.showMessage(it) }
        }
    }

    fun continueWithTemp() {
        router.reset(MainScreen())
    }
}
