/*
 * Gives each screen its own Toothpick child scope under the app scope, a main-thread coroutine
 * scope, and the shared navigator. On create it reopens the scope named in the saved state, or
 * builds a new name. It installs modules only when that scope was closed or the process restarted.
 * On destroy it closes the scope only when the activity is finishing for good. The navigation
 * context is bound while the activity is resumed and unbound in onPause. It also wraps the
 * layout's navbar view and offers setup helpers for it.
 */
package site.brirolia.android.presentation.ui.global.base

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.arellomobile.mvp.MvpAppCompatActivity

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.NavigationContext
import me.aartikov.alligator.NavigationContextBinder
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResolver
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.exceptions.ActivityResolvingException
import me.aartikov.alligator.exceptions.NavigationException

import site.brirolia.android.R
import site.brirolia.android.BriroliaApp
import site.brirolia.android.di.objectScopeName
import site.brirolia.android.presentation.mvp.global.routing.screens.OpenGooglePlayScreen
import site.brirolia.android.presentation.ui.blocks.common.BlockNavBar
import site.brirolia.android.presentation.utils.UtilDisplay

import timber.log.Timber

import toothpick.Scope
import toothpick.Toothpick

abstract class BaseActivity : MvpAppCompatActivity(), CoroutineScope {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate to decide whether the
     * saved scope can be reused.
     */
    companion object {
        private const val STATE_LAUNCH_FLAG = "state_launch_flag"
        private const val STATE_SCOPE_NAME = "state_scope_name"
        private const val STATE_SCOPE_WAS_CLOSED = "state_scope_was_closed"
    }

    /**
     * Child scope of "app_scope", opened in onCreate, so it must not be read before super.onCreate
     * runs in a subclass.
     */
    protected lateinit var scope: Scope
    lateinit var scopeName: String
    /**
     * Parent of every coroutine started from this activity; it is cancelled in onDestroy.
     */
    protected val parentJob: CompletableJob = Job()

    private val appScope = Toothpick.openScope("app_scope")
    /**
     * Subclasses override this to install their modules; it runs only when a new scope is set up.
     */
    protected open val scopeModuleInstaller: (Scope) -> Unit = {}

    protected val router by lazy {
        appScope.getInstance(AndroidNavigator::class.java)
    }

    protected val navigationContextBinder by lazy {
        appScope.getInstance(NavigationContextBinder::class.java)
    }

    protected val screenResolver: ScreenResolver by lazy {
        appScope.getInstance(ScreenResolver::class.java)
    }

    protected lateinit var navBar: BlockNavBar

    /**
     * Value held by the application for this process; a saved value that differs from it means the
     * process was recreated.
     */
    private val appLaunchCode: String get() = (applicationContext as BriroliaApp).appLaunchCode
    abstract val layoutRes: Int

    /**
     * Coroutines run on the main thread and stop when parentJob is cancelled.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + parentJob

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // A null bundle gives null, which never equals the launch code, so a first start counts as
        // recreated too.
        val recreatedFromDeadState = savedInstanceState?.getString(STATE_LAUNCH_FLAG) != appLaunchCode
        // With no saved state the scope is treated as closed, so modules get installed.
        val prevScopeWasClosed = savedInstanceState?.getBoolean(STATE_SCOPE_WAS_CLOSED) ?: true
        val existScopeName = savedInstanceState?.getString(STATE_SCOPE_NAME)
        // Reusing the saved name lets a configuration change reach the same open scope and its
        // instances.
        scopeName = existScopeName ?: objectScopeName(this)
        scope = Toothpick.openScopes("app_scope", scopeName)

        // Example: after a rotation the saved flag matches and the scope was not closed, so its
        // modules are not installed twice.
        if (recreatedFromDeadState || prevScopeWasClosed) {
            Timber.d("Init new UI scope: $scopeName")
            scopeModuleInstaller(scope)
        } else {
            Timber.d("Get exist UI scope: $scopeName")
        }

        setStatusBarColor(resources.getColor(R.color.white))
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        // Must follow setContentView, since the navbar view is looked up in the inflated layout.
        prepareNavBar()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Binding here, and unbinding in onPause, means navigation commands reach only the
        // activity in front.
        bindNavigationContext()
    }

    override fun onPause() {
        navigationContextBinder.unbind(this)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        parentJob.cancel()
        // A rotation keeps the scope for the next instance; only a final finish closes it.
        if (needCloseScope()) {
            Timber.d("Destroy UI scope: $scopeName")
            Toothpick.closeScope(scope.name)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_SCOPE_NAME, scopeName)
        outState.putString(STATE_LAUNCH_FLAG, appLaunchCode)
        // Records whether onDestroy will close the scope, so the next onCreate knows to reinstall
        // modules.
        outState.putBoolean(STATE_SCOPE_WAS_CLOSED, needCloseScope())
    }

    fun showMessage(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("Ok") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    protected fun bindNavigationContext() {
        val context = createNavigationContext().build()
        navigationContextBinder.bind(context)
    }

    protected open fun createNavigationContext(): NavigationContext.Builder = NavigationContext.Builder(this)
        .navigationErrorListener { exception -> onNavigationError(exception) }
        .screenResultListener { screenClass, result -> onScreenResult(screenClass, result) }

    protected open fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {}

    private fun onNavigationError(error: NavigationException) {
        // Only a missing Google Play app is reported to the user; other errors are rethrown
        if (error is ActivityResolvingException && error.screen is OpenGooglePlayScreen) {
            Toast.makeText(this, R.string.google_play_app_not_found_error_message, Toast.LENGTH_SHORT).show()
        } else {
            throw RuntimeException(error)
        }
    }

    /**
     * True only when the activity is finishing and not being recreated for a configuration change.
     */
    private fun needCloseScope() = !isChangingConfigurations && isFinishing

    protected fun initNavBar(
        title: String,
        subtitle: String? = null,
        btnTitle: String? = null,
        btnListener: () -> Unit = {},
    ) {
        // navBar is set only if the layout has a navbar view; without one these helpers fail on
        // the uninitialised property.
        this.navBar
            .initBackBtn(true) { router.goBack() }
            .initTitle(title, subtitle, btnTitle, btnListener)
    }

    protected fun initNavBar(
        title: String,
        subtitle: String? = null,
        btnIcon: Int,
        btnListener: () -> Unit = {},
    ) {
        this.navBar
            .initBackBtn(true) { router.goBack() }
            .initTitle(title, subtitle, btnIcon, btnListener)
    }

    protected fun initNavBar(
        title: String,
        subtitle: String? = null,
    ) {
        this.navBar
            .initBackBtn(true) { router.goBack() }
            .initTitle(title, subtitle)
    }

    protected fun initNavBar(
        title: String,
        color: Int?,
    ) {
        this.navBar
            .initBackBtn(true) { router.goBack() }
            .initTitle(title, null)
        // A null color leaves the navbar background unchanged; otherwise the value is a color
        // resource id.
        if (color != null) {
            this.navBar.setBackgroundColor(ContextCompat.getColor(this, color))
        }
    }

    protected fun initNavBar(
        searchHint: String,
        queryListener: (String) -> Unit,
    ) {
        this.navBar
            .initBackBtn(true) { router.goBack() }
            .initSearch(searchHint, { queryListener(it.orEmpty()) }) { router.goBack() }
    }

    protected fun setStatusBarColor(color: Int, light: Boolean = false) {
        UtilDisplay.setStatusBarColor(window, color, light)
    }

    protected fun getDimenPixelSize(dimen: Int) = resources.getDimensionPixelSize(dimen)

    private fun prepareNavBar() {
        val view = findViewById<View>(R.id.navbar)
        // Layouts without a navbar view leave navBar unset.
        if (view != null) {
            this.navBar = BlockNavBar(view)
        }
    }

}
