/*
 * Routes the app after launch. onCreate stores the optional "id" and "kind" extras. Once the
 * presenter calls authSuccess, the activity asks Firebase Dynamic Links whether the launching
 * intent carries a link. A link opens DeeplinksActivity. Without one, a stored project id opens
 * that project, and any other case, including a failed lookup, opens the main screen.
 */
package site.brirolia.android.presentation.ui.screens.splash

import android.content.Intent
import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.splash.SplashPresenter
import site.brirolia.android.presentation.mvp.splash.SplashView
import site.brirolia.android.presentation.ui.deeplinks.DeeplinksActivity
import site.brirolia.android.presentation.ui.global.base.BaseActivity

class SplashActivity : BaseActivity(), SplashView {

    override val layoutRes = R.layout.activity_splash

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    var projectId = ""
    var type = ""

    @ProvidePresenter
    fun providePresenter() = scope.getInstance(SplashPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so the later check sends the user to the main
        // screen instead of a project.
        projectId = intent?.getStringExtra("id") ?: ""
        type = intent?.getStringExtra("kind") ?: ""
    }

    override fun authSuccess() {
        hasDeeplink(intent)
    }

    private fun hasDeeplink(intent: Intent) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener { data ->
                if (data != null) {
                    startActivity(Intent(this, DeeplinksActivity::class.java)
                        .setData(data.link).putExtra("installed", true))
                    // Only this link branch finishes the activity here; the presenter branches
                    // leave it running.
                    finish()
                } else {
                    if (projectId.isNotEmpty()) {
                        // projectId must be decimal text, e.g. "42" becomes 42; toInt throws on
                        // any other text.
                        presenter.showProject(projectId.toInt(), type)
                    } else {
                        presenter.startMainScreen()
                    }
                }
            }
            .addOnFailureListener { e ->
                presenter.startMainScreen()
            }
    }
}
