// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator.navigationfactories

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResolver
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.converters.IntentConverter

/**
 * Makes the activity intent, fragment or dialog fragment that shows a screen.
 */
interface NavigationFactory {
    fun createActivityIntent(context: Context, screen: Screen): Intent?
    fun createFragment(screen: Screen): Fragment?
    fun createDialogFragment(screen: Screen): DialogFragment?
    fun getActivityClass(screenClass: Class<out Screen>): Class<out Activity>?

    /** The request code of a screen registered for a result, else -1. */
    fun getRequestCode(screenClass: Class<out Screen>): Int
    fun getScreenClass(requestCode: Int): Class<out Screen>?
}

/**
 * A NavigationFactory filled by register calls. A screen registered with a class travels in the
 * intent extras or the fragment arguments, where ScreenResolver finds it.
 */
open class RegistryNavigationFactory : NavigationFactory {
    private val converters = HashMap<Class<out Screen>, IntentConverter<Screen>>()
    private val activityClasses = HashMap<Class<out Screen>, Class<out Activity>>()
    private val fragmentClasses = HashMap<Class<out Screen>, Class<out Fragment>>()
    private val dialogFragmentClasses = HashMap<Class<out Screen>, Class<out DialogFragment>>()
    private val screensForResult = ArrayList<Class<out Screen>>()

    fun <S : Screen> registerActivity(screenClass: Class<S>, activityClass: Class<out Activity>) {
        activityClasses[screenClass] = activityClass
        registerActivity(screenClass, object : IntentConverter<S> {
            override fun createIntent(context: Context, screen: S) =
                Intent(context, activityClass).putExtras(ScreenResolver.bundleOf(ScreenResolver.KEY_SCREEN, screen))
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun <S : Screen> registerActivity(screenClass: Class<S>, converter: IntentConverter<S>) {
        converters[screenClass] = converter as IntentConverter<Screen>
    }

    fun <S : Screen> registerActivityForResult(
        screenClass: Class<S>,
        activityClass: Class<out Activity>,
        screenResultClass: Class<out ScreenResult>
    ) {
        registerActivity(screenClass, activityClass)
        screensForResult.add(screenClass)
    }

    fun registerFragment(screenClass: Class<out Screen>, fragmentClass: Class<out Fragment>) {
        fragmentClasses[screenClass] = fragmentClass
    }

    fun registerDialogFragment(screenClass: Class<out Screen>, dialogFragmentClass: Class<out DialogFragment>) {
        dialogFragmentClasses[screenClass] = dialogFragmentClass
    }

    /** A dialog's result goes straight to the ScreenResultListener of the navigation context. */
    fun registerDialogFragmentForResult(
        screenClass: Class<out Screen>,
        dialogFragmentClass: Class<out DialogFragment>,
        screenResultClass: Class<out ScreenResult>
    ) = registerDialogFragment(screenClass, dialogFragmentClass)

    override fun createActivityIntent(context: Context, screen: Screen) =
        converters[screen.javaClass]?.createIntent(context, screen)

    override fun createFragment(screen: Screen) = fragmentClasses[screen.javaClass]?.let { withScreen(it.newInstance(), screen) }

    override fun createDialogFragment(screen: Screen) =
        dialogFragmentClasses[screen.javaClass]?.let { withScreen(it.newInstance(), screen) }

    override fun getActivityClass(screenClass: Class<out Screen>) = activityClasses[screenClass]

    override fun getRequestCode(screenClass: Class<out Screen>) =
        screensForResult.indexOf(screenClass).let { if (it < 0) -1 else REQUEST_CODE_BASE + it }

    override fun getScreenClass(requestCode: Int) = screensForResult.getOrNull(requestCode - REQUEST_CODE_BASE)

    private fun <F : Fragment> withScreen(fragment: F, screen: Screen) =
        fragment.apply { arguments = ScreenResolver.bundleOf(ScreenResolver.KEY_SCREEN, screen) }

    private companion object {
        // Fits the 16 bits FragmentActivity allows for request codes.
        const val REQUEST_CODE_BASE = 1000
    }
}
