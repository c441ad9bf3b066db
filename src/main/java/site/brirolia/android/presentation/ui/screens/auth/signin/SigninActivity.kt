/*
 * Runs the sign-in screen: it builds a menu of email, Google and Facebook options, plus a guest
 * option when the resolved screen reports an expired token, and sends each choice to the
 * presenter. The Google and Facebook flows are started from here and their results come back
 * through onActivityResult. Facebook results go through the callbackManager registered in
 * onCreate, and Google results go to handleSignInResult. Both paths end in presenter.auth with a
 * SocialAuthData and the screen's expired-token flag, so onCreate must run before any result
 * arrives.
 */
package site.brirolia.android.presentation.ui.screens.auth.signin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import site.brirolia.android.R
import site.brirolia.android.common.models.auth.requests.SocialAuthData
import site.brirolia.android.presentation.mvp.auth.signin.SignInPresenter
import site.brirolia.android.presentation.mvp.auth.signin.SignInView
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen
import site.brirolia.android.presentation.ui.blocks.auth.BlockMenuAuth
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.visible

class SigninActivity : BaseActivity(), SignInView {
    companion object {
        const val PER_EMAIL = "email"
        const val CODE_INSTA = 113
        /**
         * Request code for the Google sign-in intent; onActivityResult matches it to tell the
         * Google result apart from other results.
         */
        const val CODE_GOOGLE = 114
    }

    override val layoutRes: Int = R.layout.activity_signin

    @InjectPresenter
    lateinit var presenter: SignInPresenter

    @ProvidePresenter
    fun providePresenter(): SignInPresenter = scope.getInstance(SignInPresenter::class.java)

    override fun showGlobalProgress(show: Boolean) {
        findViewById<View>(R.id.globalProgressView).visible(show)
    }

    private var screen: SigninScreen? = null
    private var callbackManager: CallbackManager? = null

    private var blockAuthMenu: BlockMenuAuth? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(ContextCompat.getColor(this, R.color.project_list_bg))
        // The screen may be null, and later checks use screen?.hasTokenExpired == true, so a
        // missing screen behaves exactly like a token that has not expired.
        screen = (screenResolver.getScreen(this) as SigninScreen?)
        val view = findViewById<View>(R.id.container)

        blockAuthMenu = BlockMenuAuth(view).apply {
            addItem(R.drawable.ic_auth_mail, R.string.field_email_title) {
                emailClick()
            }
            addItem(R.drawable.ic_auth_google, R.string.google) {
                onGoogleClick()
            }
            addItem(R.drawable.ic_auth_fb, R.string.fb_title) {
                onFacebookClick()
            }
            // Offered only when the resolved screen reports an expired token. A null screen
            // counts as not expired.
            if (screen?.hasTokenExpired == true) {
                addItem(R.drawable.icon_brirolia_green, R.string.continue_without_auth) {
                    tempUser()
                }
            }
        }
        // Called after every addItem, so the conditional guest item is included when the menu is
        // built.
        blockAuthMenu?.build()

        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            presenter.goBack()
        }

        // The manager must exist before a Facebook result arrives, because onActivityResult
        // forwards results to it, and that is how onSuccess or onError gets invoked.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    // A null result is ignored, and the Facebook user id is sent as the name.
                    loginResult?.let {
                        presenter.auth(
                            SocialAuthData(
                                accessToken = it.accessToken.token,
                                loginProvider = "facebook",
                                name = it.accessToken.userId
                            ), screen?.hasTokenExpired == true
                        )
                    }
                }

                override fun onCancel() {}

                override fun onError(exception: FacebookException) {
                    showMessage(getString(R.string.auth_error))
                }
            })
    }

    private fun tempUser() {
        presenter.continueWithTemp()
    }

    private fun emailClick() {
        presenter.signInByEmail()
    }

    private fun onGoogleClick() {
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_client_id))
            .requestEmail()
            .build()


        val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        val signInIntent = mGoogleSignInClient.getSignInIntent()
        // The account picker's result comes back to onActivityResult with CODE_GOOGLE.
        startActivityForResult(signInIntent, CODE_GOOGLE)
    }

    private fun onFacebookClick() {
        // Asks for the email permission, then clicks the layout's Facebook login button in code;
        // the outcome arrives through the callback registered in onCreate.
        findViewById<LoginButton>(R.id.fbLogin).setPermissions(PER_EMAIL)
        findViewById<LoginButton>(R.id.fbLogin).performClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed to both the Facebook manager and the router's handler, whatever
        // its request code; each handler picks out the results it owns.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        router.activityResultHandler.onActivityResult(
            requestCode, resultCode, data
        )

        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed Google activity (resultCode not RESULT_OK) is dropped silently,
        // with no message shown.
        if (resultCode == RESULT_OK && requestCode == CODE_GOOGLE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed, and the catch below handles it.
            val account = completedTask.getResult(ApiException::class.java)
            // Without an ID token nothing is sent to the presenter; otherwise the token, the
            // provider "google" and the account email are passed in that order.
            account?.idToken?.let {
                val dataAccount = SocialAuthData(it, "google", account.email)
                presenter.auth(dataAccount, screen?.hasTokenExpired == true)
            }
        } catch (e: ApiException) {
            // When the exception has no message, a generic unauthorized text is shown instead.
            showMessage(e.message ?: getString(R.string.error_unauthorized))
        }
    }
}
