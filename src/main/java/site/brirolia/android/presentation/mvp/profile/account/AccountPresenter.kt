/*
 * Backs the account screen: on first attach it sends the stored email and a name built from first
 * and last name to the view, and it saves a chosen avatar URI to user preferences. On logout it
 * signs out of the social provider recorded in the auth data, clears local user data, then resets
 * navigation to the splash screen.
 */
package site.brirolia.android.presentation.mvp.profile.account

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.data.auth.SignInRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.SplashScreen

@InjectViewState
class AccountPresenter @Inject constructor(
        private val router: AndroidNavigator,
        private val errorHandler: ErrorHandler,
        private val repository: SignInRepository,
        private val userPreferences: UserPreferences,
        private val context: Context
) : BasePresenter<AccountView>(router) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // With AddToEndStrategy on showData, Moxy replays this command to a recreated view, so
        // sending it once on first attach is enough.
        viewState.showData(
                email = userPreferences.userEmail,
                name = "${userPreferences.firstName} ${userPreferences.lastName}"
        )
    }

    fun saveAvatar(uri: String) = userPreferences.setAvatar(uri)

    fun logout() {
        launch {
            // Sign out of the social provider used for login before clearing local data
            userPreferences.authData?.let { authData ->
                if (authData.loginProvider == "facebook")
                    LoginManager.getInstance().logOut()
                // The provider checks are two separate ifs on the stored string. Null authData or
                // any other provider value skips provider sign-out, but local logout still runs.
                if (authData.loginProvider == "google") {
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
                    val gsa = GoogleSignIn.getClient(context, gso)
                    gsa.signOut()
                }
            }
            userPreferences.logout()
            // The reset replaces the navigation stack with the splash screen, so back navigation
            // cannot return to the signed-in screens.
            router.reset(SplashScreen())
        }
    }
}
