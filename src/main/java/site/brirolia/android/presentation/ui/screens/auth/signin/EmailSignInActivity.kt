/*
 * Signs a user in with email and password and opens the reset-password and sign-up screens, all
 * through the presenter. Results from those screens come back through onActivityResult, which
 * forwards them to the router. An email they return arrives in onScreenResult and replaces the
 * text in the email field. toggleLoading lets the presenter show progress while a request is
 * running.
 */
package site.brirolia.android.presentation.ui.screens.auth.signin

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.activity_email_signin.*
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.listeners.ScreenResultListener
import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.auth.signin.EmailSignInPresenter
import site.brirolia.android.presentation.mvp.auth.signin.EmailSignInView
import site.brirolia.android.presentation.mvp.global.routing.screens.ResetPassScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SignupScreen
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.visible

class EmailSignInActivity : BaseActivity(), EmailSignInView, ScreenResultListener {
    @InjectPresenter
    lateinit var presenter: EmailSignInPresenter

    override val layoutRes: Int = R.layout.activity_email_signin

    @ProvidePresenter
    fun providePresenter(): EmailSignInPresenter {
        return scope.getInstance(EmailSignInPresenter::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(this, R.color.project_list_bg))
        backBtn.setOnClickListener { presenter.goBack() }
        btnNext.setOnClickListener {
            // Both fields must be non-empty. If either one is null or zero-length, a message is
            // shown and no sign-in is started.
            if (emailField.text.isNullOrEmpty() || passField.text.isNullOrEmpty()) {
                showMessage(getString(R.string.fill_in_fields))
            } else {
                signIn()
            }
        }
        btnResetPass.setOnClickListener { presenter.onResetPassClick() }
        btnSignup.setOnClickListener { presenter.onSignUpClick() }
    }

    /**
     * Reads both fields as they are when it is called and does no emptiness check of its own,
     * unlike the button handler.
     */
    fun signIn() {
        presenter.signIn(emailField.text.toString(), passField.text.toString())
    }

    override fun toggleLoading(value: Boolean) {
        progressView.visible(value)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The router's handler turns the raw request and result codes into a screen result for
        // listeners such as this activity.
        router.activityResultHandler.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * Sign-up and reset-password results both carry an email that replaces the field's text. A
     * null result, or a result of any other type, leaves the field unchanged.
     */
    override fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        if (result is SignupScreen.Companion.Result) {
            emailField.setText(result.email)
        }
        if (result is ResetPassScreen.Companion.Result) {
            emailField.setText(result.email)
        }
    }
}
