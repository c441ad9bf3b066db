package site.brirolia.android.presentation.ui.global.base

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.MvpAppCompatFragment

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.R
import site.brirolia.android.di.objectScopeName
import site.brirolia.android.presentation.ui.blocks.common.BlockNavBar
import site.brirolia.android.presentation.utils.UtilDisplay

import toothpick.Scope
import toothpick.Toothpick

/**
 * Fragment with its own Toothpick scope, opened before Moxy creates the presenters, and the
 * layout given by layoutRes.
 */
abstract class BaseFragment : MvpAppCompatFragment() {

    companion object {
        private const val STATE_SCOPE_NAME = "state_scope_name"
    }

    abstract val layoutRes: Int

    protected lateinit var scope: Scope
    lateinit var scopeName: String

    /**
     * Runs only when the scope is new, so a scope kept over a configuration change keeps its
     * bindings.
     */
    protected open val scopeModuleInstaller: (Scope) -> Unit = {}

    protected val navigator: AndroidNavigator by lazy {
        Toothpick.openScope("app_scope").getInstance(AndroidNavigator::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        scopeName = savedInstanceState?.getString(STATE_SCOPE_NAME) ?: objectScopeName(this)
        val isNewScope = !Toothpick.isScopeOpen(scopeName)
        scope = Toothpick.openScopes("app_scope", scopeName)
        if (isNewScope) scopeModuleInstaller(scope)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_SCOPE_NAME, scopeName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Kept over a configuration change; closed once the fragment or its activity goes for good.
        val activity = activity
        if (activity?.isChangingConfigurations != true && (isRemoving || activity?.isFinishing == true)) {
            Toothpick.closeScope(scopeName)
        }
    }

    fun showMessage(message: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton("Ok") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Needs a nav bar (R.id.navbar) in the fragment layout. A later call replaces the bar's
     * content.
     */
    protected fun initNavBar(
        title: String,
        subtitle: String? = null,
        btnTitle: String? = null,
        btnListener: () -> Unit = {},
    ) {
        requireView().findViewById<ViewGroup>(R.id.navbar_content).removeAllViews()
        BlockNavBar(requireView().findViewById(R.id.navbar))
            .initBackBtn(true) { navigator.goBack() }
            .initTitle(title, subtitle, btnTitle, btnListener)
    }

    protected fun setStatusBarColor(color: Int, light: Boolean = false) {
        UtilDisplay.setStatusBarColor(activity?.window, color, light)
    }
}
