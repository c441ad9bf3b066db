/*
 * Exercises the sign-in, sign-up, password reset, account and logout flows under Robolectric. Each
 * activity is opened with its screen placed in the intent extras. Results are checked through the
 * dialogs shown, the intents started and the stored user preferences. until drains the main looper
 * between probes so work from background threads can land, and messages reads back every dialog
 * shown so far, in order. The preferences are fetched in setUp, before the temporary account is
 * ensured, and are read throughout to watch tokens, the temporary account and the login state
 * change.
 */
package site.brirolia.android.presentation

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import me.aartikov.alligator.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import site.brirolia.android.R
import site.brirolia.android.Screens
import site.brirolia.android.TestApp
import site.brirolia.android.TestApp.get
import site.brirolia.android.common.models.auth.UserAccount
import site.brirolia.android.common.models.auth.requests.TokenRetriveData
import site.brirolia.android.data.auth.SignInRepository
import site.brirolia.android.data.charity.CharityRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.services.BriroliaAuthApi
import site.brirolia.android.data.profile.ProfileRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.routing.screens.AccountScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.EmailSignInScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ResetPassScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SignupScreen
import site.brirolia.android.presentation.ui.screens.auth.resetpass.ResetPassActivity
import site.brirolia.android.presentation.ui.screens.auth.signin.EmailSignInActivity
import site.brirolia.android.presentation.ui.screens.auth.signin.SigninActivity
import site.brirolia.android.presentation.ui.screens.auth.signup.SignUpActivity
import site.brirolia.android.presentation.ui.screens.main.MainActivity
import site.brirolia.android.presentation.ui.screens.profile.account.AccountActivity
import site.brirolia.android.presentation.ui.screens.splash.SplashActivity
import java.io.Serializable

/**
 * The sign-in screens, each opened with its screen in the intent as the app's navigator opens it, driven
 * through their views against the stub backend. Messages are the dialogs that the screens show.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    /**
     * A getter, so the app scope is fetched again on every access.
     */
    private val scope get() = TestApp.appScope()
    /**
     * Assigned in setUp before each test; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: UserPreferences

    @Before
    fun setUp() = runBlocking {
        prefs = scope.get()
        scope.get<SessionInteractor>().createTempAccountIfNeeded()
    }

    @Test
    fun signInScreenOpensEmailSignInAndShowsSocialErrorsButNotCancels() {
        val activity = open<SigninActivity>(SigninScreen(false)).get()
        val menu = activity.findViewById<ViewGroup>(R.id.menu_inline)
        // The first row of the inline menu must start the e-mail sign-in activity for a result.
        menu.getChildAt(0).performClick()
        assertEquals(EmailSignInActivity::class.java.name, started(activity).component!!.className)

        // Rows 1 and 2 each receive a cancelled result and then an OK result with no data. Only
        // two dialogs are expected across those four results, so the cancelled results must show
        // nothing.
        for (row in listOf(1, 2)) for (resultCode in listOf(Activity.RESULT_CANCELED, Activity.RESULT_OK)) {
            menu.getChildAt(row).performClick()
            shadowOf(activity).receiveResult(started(activity), resultCode, null)
        }
        until { messages().size == 2 }
        // The expected Google text comes from the same library call on null data, so the library's
        // wording is not written into the test.
        val googleError = GoogleSignIn.getSignedInAccountFromIntent(null).exception!!.message
        assertEquals(listOf(googleError, "Could not sign in"), messages())
    }

    @Test
    fun emailSignInMergesTheTemporaryAccountStoresTheTokenAndTheProfileShowsTheUser() {
        val tempToken = prefs.getUserToken().accessToken
        val charities = scope.get<CharityRepository>()
        runBlocking { charities.favorite(3) }
        val controller = open<EmailSignInActivity>(EmailSignInScreen())
        val activity = controller.get()
        signIn(activity, "wrong")
        // A wrong password must show this text first. messages keeps every dialog shown, so it
        // stays first in the list for the rest of the test.
        assertEquals("Wrong e-mail or password.", until { messages().firstOrNull() })

        signIn(activity, "secret")
        // The right password must start the main activity. The temporary account must then be gone
        // and the stored access token must differ from the temporary one.
        val main = until { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertNull(prefs.getTempUserAccount())
        assertNotEquals(tempToken, prefs.getUserToken().accessToken)
        // Charity 3 was favorited under the temporary account before signing in, so finding it
        // liked afterwards shows the temporary account's data was carried over to the user.
        assertTrue("the temporary account's like is the user's now", runBlocking { charities.getCharityInfo("3") }.isLiked)

        // Pauses the sign-in screen before starting the main activity from the intent it launched.
        controller.pause()
        val profile = Screens.start(main).get()
        profile.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_profile
        // The profile tab must show the signed-in user's name and e-mail.
        until { Screens.texts(profile.window.decorView).containsAll(listOf("Mira", "user@example.com")) }
    }

    @Test
    fun signUpRegistersANewEmail() {
        val activity = open<SignUpActivity>(SignupScreen()).get()
        activity.findViewById<EditText>(R.id.emailField).setText("signup.donor@example.com")
        activity.findViewById<EditText>(R.id.passField).setText("secret12")
        activity.findViewById<EditText>(R.id.passValidField).setText("secret12")
        activity.findViewById<View>(R.id.btnNext).performClick()
        // The confirmation dialog must quote the e-mail that was registered.
        assertEquals("Your account is ready. Sign in with signup.donor@example.com", until { messages().firstOrNull() })
        // There is no assertion here: the test relies on a token request with the new credentials
        // completing without an exception.
        runBlocking { scope.get<BriroliaAuthApi>().getToken(TokenRetriveData("signup.donor@example.com", "secret12", null, null)) }
    }

    @Test
    fun passwordResetIsSentForTheTypedEmailAndAnEmptyOneIsRefused() {
        // The screen opens with an empty e-mail, so the first click is refused with the fill-in
        // message before the address is typed for the second click.
        val activity = open<ResetPassActivity>(ResetPassScreen("")).get()
        activity.findViewById<View>(R.id.btnResetPass).performClick()
        activity.findViewById<EditText>(R.id.emailField).setText("user@example.com")
        activity.findViewById<View>(R.id.btnResetPass).performClick()
        until { messages().size == 2 }
        assertEquals(listOf("Fill in all the fields", "We sent a link to reset the password to user@example.com."), messages())

        // Confirming the success dialog must finish the screen with a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { activity.isFinishing }
        @Suppress("DEPRECATION")
        val result = shadowOf(activity).resultIntent.extras!!.get("me.aartikov.alligator.KEY_SCREEN_RESULT")
        assertEquals("user@example.com", (result as ResetPassScreen.Companion.Result).email)
    }

    @Test
    fun logoutDropsTheUsersDataAndTheAppStartsAgainWithATemporaryAccount() {
        // Signs in and loads the user info through the repositories first, so the account screen
        // opens with a stored profile.
        runBlocking {
            scope.get<SignInRepository>().signIn(UserAccount("user@example.com", "secret"))
            scope.get<ProfileRepository>().getUserInfo()
        }
        val activity = open<AccountActivity>(AccountScreen()).get()
        assertTrue(Screens.texts(activity.window.decorView).containsAll(listOf("Mira Holt", "user@example.com")))

        activity.findViewById<View>(R.id.logoutBtn).performClick()
        // The logout click asks for confirmation, and the dialog's positive button carries out the
        // logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After logout, the login flag, the e-mail and the token must all be cleared, and the
        // started activity must be the splash.
        val splash = until { shadowOf(activity).nextStartedActivity }
        assertFalse(prefs.isLoggedIn)
        assertNull(prefs.userEmail)
        assertNull(prefs.getUserToken())
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // After the splash is followed on to the next activity, a new temporary account must be
        // stored while the user stays logged out.
        Screens.follow(splash) { it !is SplashActivity }
        assertNotNull(prefs.getTempUserAccount())
        assertFalse(prefs.isLoggedIn)
    }

    @Test
    fun logoutWithoutANetworkHidesTheProgressAndSaysSo() {
        val activity = open<SigninActivity>(SigninScreen(false)).get()
        @Suppress("DEPRECATION")
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Calls the presenter's logout directly rather than through a view. The no-connection
        // dialog must appear, and the global progress view must be hidden again.
        activity.presenter.logout()
        assertEquals("No internet connection", until { messages().firstOrNull() })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.globalProgressView).visibility)
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified A : Activity> open(screen: Screen) = Screens.start(
        Intent(RuntimeEnvironment.getApplication(), A::class.java).putExtra("me.aartikov.alligator.KEY_SCREEN", screen as Serializable)
    ) as ActivityController<A>

    /**
     * Waits for the next activity started for a result, removes it from the recorded list and
     * returns its intent.
     */
    private fun started(activity: Activity) = until { shadowOf(activity).nextStartedActivityForResult }.intent

    private fun signIn(activity: Activity, password: String) {
        activity.findViewById<EditText>(R.id.emailField).setText("user@example.com")
        activity.findViewById<EditText>(R.id.passField).setText(password)
        activity.findViewById<View>(R.id.btnNext).performClick()
    }

    /**
     * Reads the message of every dialog shown so far, in the order Robolectric recorded them. Each
     * dialog must be a platform AlertDialog for the cast to succeed.
     */
    private fun messages() = ShadowDialog.getShownDialogs().map { shadowOf(it as AlertDialog).message.toString() }

    /**
     * Polls the same way as in the other screen tests: idle the main looper, return the first
     * probe result that is neither null nor false, sleep 20 ms between passes and give up after 20
     * seconds. The timeout message includes the dialog messages shown so far, so a failure shows
     * what appeared instead.
     */
    private fun <T> until(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out; messages: ${messages()}" }
            Thread.sleep(20)
        }
    }
}
