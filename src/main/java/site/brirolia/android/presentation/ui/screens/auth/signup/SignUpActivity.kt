/*
 * Sign-up screen that collects an email and a password typed twice. It calls
 * presenter.createAccount only when both password fields match, and shows a mismatch message
 * otherwise. The presenter is built from the activity's scope through providePresenter and
 * injected into presenter by Moxy. Confirming the reset-password dialog sends the current email to
 * the presenter. The reset screen's result returns through onActivityResult to the router's
 * handler and then to onScreenResult, which passes the email to goBackWithEmail.
 */
package site.brirolia.android.presentation.ui.screens.auth.signup

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.listeners.ScreenResultListener
import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.auth.signup.SignUpPresenter
import site.brirolia.android.presentation.mvp.auth.signup.SignUpView
import site.brirolia.android.presentation.mvp.global.routing.screens.ResetPassScreen
import site.brirolia.android.presentation.ui.global.base.BaseActivity

class SignUpActivity : BaseActivity(), SignUpView, ScreenResultListener {
    override val layoutRes: Int = R.layout.activity_signup

    @InjectPresenter
    lateinit var presenter: SignUpPresenter

    @ProvidePresenter
    fun providePresenter(): SignUpPresenter {
        return scope.getInstance(SignUpPresenter::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(ContextCompat.getColor(this, R.color.project_list_bg))

        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            onBackPressed()
        }

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            // Exact string comparison: "abc" and "abc " count as a mismatch, while two empty
            // fields match and go on to signUp.
            if (findViewById<EditText>(R.id.passField).text.toString() == findViewById<EditText>(R.id.passValidField).text.toString()) {
                signUp()
            } else {
                showMessage(getString(R.string.pass_mismatch))
            }
        }
    }

    private fun signUp() {
        presenter.createAccount(
            findViewById<EditText>(R.id.emailField).text.toString(),
            findViewById<EditText>(R.id.passField).text.toString()
        )
    }

    /**
     * The email is read when Yes is tapped, not when the dialog opens, so edits made while it is
     * visible are used.
     */
    override fun showPasswordResetDialog(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(getString(R.string.common_yes)) { _, _ ->
                presenter.resetPasswordClick(findViewById<EditText>(R.id.emailField).text.toString())
            }
            .setNegativeButton(getString(R.string.common_no)) { di, _ ->
                di?.dismiss()
            }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Alligator's handler turns the raw activity result into a screen result delivered to
        // onScreenResult below.
        router.activityResultHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        // Any other result type, including null, is ignored.
        if (result is ResetPassScreen.Companion.Result) {
            presenter.goBackWithEmail(result.email)
        }
    }

}
