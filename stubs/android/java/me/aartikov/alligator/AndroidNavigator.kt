// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import me.aartikov.alligator.exceptions.ActivityResolvingException
import me.aartikov.alligator.exceptions.NavigationException
import me.aartikov.alligator.navigationfactories.NavigationFactory

/**
 * Runs navigation commands in the bound NavigationContext. A command issued while no context is
 * bound, or while another command runs, waits and runs in order once a context is bound.
 * Activities get the screen in their intent, fragments go into the context's container, dialog
 * fragments are shown over the activity. A screen opened for a result hands it back through the
 * context's ScreenResultListener: a dialog or fragment at once, an activity through
 * onActivityResult, which the activity forwards to [activityResultHandler].
 */
class AndroidNavigator(val navigationFactory: NavigationFactory) : NavigationContextBinder {
    val screenResolver = ScreenResolver()
    val activityResultHandler = ActivityResultHandler()

    private var context: NavigationContext? = null
    private val pendingCommands = ArrayDeque<(NavigationContext) -> Unit>()
    private var executing = false

    private enum class Mode { FORWARD, REPLACE, RESET }

    override val isBound: Boolean get() = context != null

    override fun bind(navigationContext: NavigationContext) {
        context = navigationContext
        executePendingCommands()
    }

    override fun unbind(activity: Activity) {
        if (context?.activity === activity) context = null
    }

    fun goForward(screen: Screen) = execute { navigate(it, screen, Mode.FORWARD) }

    fun replace(screen: Screen) = execute { navigate(it, screen, Mode.REPLACE) }

    fun reset(screen: Screen) = execute { navigate(it, screen, Mode.RESET) }

    fun switchTo(screen: Screen) = execute { ctx ->
        val switcher = ctx.screenSwitcher ?: throw NavigationException("The navigation context has no screen switcher")
        val screenFrom = switcher.currentScreen
        if (switcher.switchTo(screen)) ctx.screenSwitchingListener?.onScreenSwitched(screenFrom, screen)
    }

    fun goBack() = execute { ctx ->
        val dialog = topDialog(ctx)
        when {
            dialog != null -> dialog.dismiss()
            hasBackStack(ctx) -> ctx.fragmentManager.popBackStack()
            else -> ctx.activity.finish()
        }
    }

    fun goBackWithResult(result: ScreenResult) = execute { ctx ->
        val dialog = topDialog(ctx)
        val fragment = ctx.fragmentManager.findFragmentById(ctx.containerId)
        when {
            dialog != null -> {
                dialog.dismiss()
                deliverResult(ctx, screenResolver.getScreen<Screen>(dialog).javaClass, result)
            }
            hasBackStack(ctx) && fragment != null -> {
                ctx.fragmentManager.popBackStack()
                deliverResult(ctx, screenResolver.getScreen<Screen>(fragment).javaClass, result)
            }
            else -> ctx.activity.run {
                setResult(Activity.RESULT_OK, Intent().putExtras(ScreenResolver.bundleOf(ScreenResolver.KEY_SCREEN_RESULT, result)))
                finish()
            }
        }
    }

    /**
     * Back to the shown screen of [screenClass]: its activity comes to the top with the ones above it
     * finished, or the fragment back stack pops to it.
     */
    fun goBackTo(screenClass: Class<out Screen>) = execute { ctx ->
        val activityClass = navigationFactory.getActivityClass(screenClass)
        if (activityClass != null) {
            ctx.activity.startActivity(
                Intent(ctx.activity, activityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
            ctx.activity.finish()
        } else {
            ctx.fragmentManager.popBackStack(screenClass.name, 0)
        }
    }

    fun finish() = execute { it.activity.finish() }

    private fun execute(command: (NavigationContext) -> Unit) {
        pendingCommands.addLast(command)
        executePendingCommands()
    }

    private fun executePendingCommands() {
        if (executing) return
        executing = true
        try {
            while (true) {
                val ctx = context ?: break
                val command = pendingCommands.removeFirstOrNull() ?: break
                try {
                    command(ctx)
                } catch (e: NavigationException) {
                    ctx.navigationErrorListener?.onNavigationError(e) ?: throw e
                }
            }
        } finally {
            executing = false
        }
    }

    private fun navigate(ctx: NavigationContext, screen: Screen, mode: Mode) {
        val dialog = navigationFactory.createDialogFragment(screen)
        val fragment = if (dialog == null) navigationFactory.createFragment(screen) else null
        when {
            dialog != null -> {
                if (mode != Mode.FORWARD) {
                    // A dialog shown or dismissed by a pending transaction counts, so the shown one is replaced.
                    ctx.activity.supportFragmentManager.executePendingTransactions()
                    topDialog(ctx)?.dismiss()
                }
                dialog.show(ctx.activity.supportFragmentManager, screen.javaClass.name)
            }
            fragment != null -> showFragment(ctx, screen, fragment, mode)
            else -> {
                val intent = navigationFactory.createActivityIntent(ctx.activity, screen)
                    ?: throw NavigationException("${screen.javaClass.name} is not registered")
                if (mode == Mode.RESET) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                if (intent.resolveActivity(ctx.activity.packageManager) == null) throw ActivityResolvingException(screen)
                val requestCode = navigationFactory.getRequestCode(screen.javaClass)
                if (mode == Mode.FORWARD && requestCode >= 0) {
                    ctx.activity.startActivityForResult(intent, requestCode)
                } else {
                    ctx.activity.startActivity(intent)
                }
                if (mode != Mode.FORWARD) ctx.activity.finish()
            }
        }
    }

    private fun showFragment(ctx: NavigationContext, screen: Screen, fragment: Fragment, mode: Mode) {
        if (ctx.containerId == 0) throw NavigationException("No fragment container to show ${screen.javaClass.name}")
        val fragmentManager = ctx.fragmentManager
        if (mode == Mode.RESET) fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val current = fragmentManager.findFragmentById(ctx.containerId)
        val transaction = fragmentManager.beginTransaction()
        ctx.transitionAnimationProvider?.getAnimation(current?.let { screenResolver.getScreenOrNull(it) }, screen, null)
            ?.applyBeforeFragmentTransactionExecuted(transaction)
        transaction.replace(ctx.containerId, fragment)
        if (mode == Mode.FORWARD && current != null) transaction.addToBackStack(screen.javaClass.name)
        transaction.commit()
    }

    private fun hasBackStack(ctx: NavigationContext) = ctx.containerId != 0 && ctx.fragmentManager.backStackEntryCount > 0

    private fun topDialog(ctx: NavigationContext) = ctx.activity.supportFragmentManager.fragments
        .lastOrNull { it is DialogFragment && screenResolver.getScreenOrNull<Screen>(it) != null } as DialogFragment?

    private fun deliverResult(ctx: NavigationContext, screenClass: Class<out Screen>, result: ScreenResult?) {
        ctx.screenResultListener?.onScreenResult(screenClass, result)
    }

    /**
     * Takes the results of activities started for a result; each is handed to the listener of the
     * next bound context (the caller binds again when it resumes).
     */
    inner class ActivityResultHandler internal constructor() {
        @Suppress("DEPRECATION")
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val screenClass = navigationFactory.getScreenClass(requestCode) ?: return
            val result = if (resultCode == Activity.RESULT_OK) data?.extras?.get(ScreenResolver.KEY_SCREEN_RESULT) else null
            execute { deliverResult(it, screenClass, result as ScreenResult?) }
        }

        /** Results come back through onActivityResult only, so a new intent brings none. */
        fun onNewIntent(intent: Intent) {}
    }
}
