/*
 * Shows a form for requesting a password reset for one email address. Before the presenter is
 * built, the screen the activity was opened with is read, and its email is bound into the
 * dependency scope so the presenter can receive it. The reset button sends the field's text to the
 * presenter. The presenter reports back through toggleLoading, setEmail and showMessageOnSuccess,
 * and confirming the success dialog hands the field's current text to presenter.goBackWithEmail.
 */
package site.brirolia.android.presentation.ui.screens.auth.resetpass

import android.app.AlertDialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.activity_restore_pass.*
import site.brirolia.android.R
import site.brirolia.android.di.installModule
import site.brirolia.android.presentation.mvp.auth.resetpass.ResetPassPresenter
import site.brirolia.android.presentation.mvp.auth.resetpass.ResetPassView
import site.brirolia.android.presentation.mvp.global.routing.screens.ResetPassScreen
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.visible
import toothpick.Scope

class ResetPassActivity : BaseActivity(), ResetPassView {
    @InjectPresenter
    lateinit var presenter: ResetPassPresenter

    override val layoutRes: Int = R.layout.activity_restore_pass
    /**
     * The cast assumes this activity was opened with a ResetPassScreen, whose email is then bound
     * in the scope.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = { scope ->
        val screen = screenResolver.getScreen(this) as ResetPassScreen
        scope.installModule {
            // The name "email" keeps this String apart from any other String bound in the same
            // scope.
            bind(String::class.java).withName("email").toInstance(screen.email)
        }
    }

    @ProvidePresenter
    fun providePresenter(): ResetPassPresenter {
        return scope.getInstance(ResetPassPresenter::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(this, R.color.project_list_bg))
        backBtn.setOnClickListener { presenter.goBack() }
        btnResetPass.setOnClickListener {
            // Only null or zero-length text is refused; a field holding only spaces passes and is
            // sent as it is.
            if (emailField.text.isNullOrEmpty()) {
                showMessage(getString(R.string.fill_in_fields))
            } else {
                presenter.resetPassword(emailField.text.toString())
            }
        }
    }

    /**
     * The field is read again when Ok is tapped, rather than reusing the text that was passed to
     * resetPassword.
     */
    override fun showMessageOnSuccess(message: String) {
        AlertDialog.Builder(this).setMessage(message)
            .setPositiveButton("Ok") { _, _ ->
                presenter.goBackWithEmail(emailField.text.toString())
            }.show()
    }

    override fun setEmail(email: String) {
        emailField.setText(email)
    }

    override fun toggleLoading(value: Boolean) {
        progressView.visible(value)
    }
}
