/*
 * Handles a link that opens the app from outside. Password-reset links are passed back to the
 * system with ACTION_VIEW and this activity closes. Any other link goes to DeeplinksPresenter,
 * which comes from the activity's scope through providePresenter. The presenter field must be
 * bound before onCreate reaches the else branch.
 */
package site.brirolia.android.presentation.ui.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.deeplinks.DeeplinksPresenter
import site.brirolia.android.presentation.mvp.deeplinks.DeeplinksView
import site.brirolia.android.presentation.ui.global.base.BaseActivity

class DeeplinksActivity : BaseActivity(), DeeplinksView {

    override val layoutRes = R.layout.activity_deeplink

    @InjectPresenter
    lateinit var presenter: DeeplinksPresenter

    @ProvidePresenter
    fun providePresenter(): DeeplinksPresenter {
        return scope.getInstance(DeeplinksPresenter::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no data URI nothing else runs, and the activity stays open on its layout.
        val uri = intent.data
        if (uri != null) {
            // Password reset links are handed back to the system instead of being handled here
            if (uri.toString().contains("accounts/reset")) {
                // A new VIEW intent carries a re-parsed copy of the same URI. Calling finish()
                // then removes this activity from the back stack.
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.data = Uri.parse(uri.toString())
                startActivity(viewIntent)
                finish()
            } else {
                // When the "installed" extra is absent, it reads as false and is passed to the
                // presenter as withoutLogin.
                val withoutLogin = intent.getBooleanExtra("installed", false)
                presenter.loadProject(uri.toString(), withoutLogin)
            }
        }

    }
}
