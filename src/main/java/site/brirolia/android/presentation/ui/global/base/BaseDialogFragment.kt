package site.brirolia.android.presentation.ui.global.base

import android.app.AlertDialog
import android.os.Bundle

import com.arellomobile.mvp.MvpAppCompatDialogFragment

import me.aartikov.alligator.ScreenResolver

import site.brirolia.android.di.objectScopeName

import toothpick.Scope
import toothpick.Toothpick

/**
 * Dialog fragment with its own Toothpick scope, opened before Moxy creates the presenters.
 * Subclasses inflate their own view.
 */
abstract class BaseDialogFragment : MvpAppCompatDialogFragment() {

    companion object {
        private const val STATE_SCOPE_NAME = "state_scope_name"
    }

    protected lateinit var scope: Scope
    lateinit var scopeName: String

    /**
     * Runs only when the scope is new, so a scope kept over a configuration change keeps its
     * bindings.
     */
    protected open val scopeModuleInstaller: (Scope) -> Unit = {}

    protected val screenResolver: ScreenResolver by lazy {
        Toothpick.openScope("app_scope").getInstance(ScreenResolver::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        scopeName = savedInstanceState?.getString(STATE_SCOPE_NAME) ?: objectScopeName(this)
        val isNewScope = !Toothpick.isScopeOpen(scopeName)
        scope = Toothpick.openScopes("app_scope", scopeName)
        if (isNewScope) scopeModuleInstaller(scope)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_SCOPE_NAME, scopeName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Kept over a configuration change; closed once the dialog or its activity goes for good.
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
}
