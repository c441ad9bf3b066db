// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator.screenswitchers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResolver
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.TransitionAnimation
import me.aartikov.alligator.exceptions.NavigationException
import me.aartikov.alligator.navigationfactories.NavigationFactory

/**
 * Switches the container between one kept fragment per screen class (such as tabs): the shown one
 * is detached, the chosen one attached again or created once.
 */
class FragmentScreenSwitcher(
    private val navigationFactory: NavigationFactory,
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val animationProvider: AnimationProvider
) {
    interface AnimationProvider {
        fun getAnimation(screenFrom: Screen, screenTo: Screen, animationData: AnimationData?): TransitionAnimation
    }

    val currentFragment: Fragment?
        get() = fragmentManager.fragments.lastOrNull { it.id == containerId && !it.isDetached }

    @Suppress("DEPRECATION")
    internal val currentScreen: Screen?
        get() = currentFragment?.arguments?.get(ScreenResolver.KEY_SCREEN) as Screen?

    /** Returns false when the screen is shown already. */
    internal fun switchTo(screen: Screen): Boolean {
        val current = currentFragment
        val tag = screen.javaClass.name
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (current != null && current === fragment) return false
        val transaction = fragmentManager.beginTransaction()
        currentScreen?.let { animationProvider.getAnimation(it, screen, null).applyBeforeFragmentTransactionExecuted(transaction) }
        current?.let { transaction.detach(it) }
        if (fragment != null) {
            transaction.attach(fragment)
        } else {
            transaction.add(containerId, navigationFactory.createFragment(screen)
                ?: throw NavigationException("${screen.javaClass.name} is not a registered fragment"), tag)
        }
        transaction.commitNow()
        return true
    }
}
