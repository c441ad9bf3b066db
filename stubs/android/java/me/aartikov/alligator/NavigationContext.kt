// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import me.aartikov.alligator.animations.TransitionAnimationProvider
import me.aartikov.alligator.listeners.NavigationErrorListener
import me.aartikov.alligator.listeners.ScreenResultListener
import me.aartikov.alligator.listeners.ScreenSwitchingListener
import me.aartikov.alligator.screenswitchers.FragmentScreenSwitcher

/**
 * Where the navigator works while bound: the activity, the fragment container (0 = none) with its
 * fragment manager, the screen switcher and the listeners.
 */
class NavigationContext private constructor(builder: Builder) {
    val activity: AppCompatActivity = builder.activity
    val fragmentManager: FragmentManager = builder.fragmentManager ?: activity.supportFragmentManager
    val containerId: Int = builder.containerId
    val screenSwitcher: FragmentScreenSwitcher? = builder.screenSwitcher
    val navigationErrorListener: NavigationErrorListener? = builder.navigationErrorListener
    val screenResultListener: ScreenResultListener? = builder.screenResultListener
    val screenSwitchingListener: ScreenSwitchingListener? = builder.screenSwitchingListener
    val transitionAnimationProvider: TransitionAnimationProvider? = builder.transitionAnimationProvider

    class Builder(internal val activity: AppCompatActivity) {
        internal var fragmentManager: FragmentManager? = null
        internal var containerId = 0
        internal var screenSwitcher: FragmentScreenSwitcher? = null
        internal var navigationErrorListener: NavigationErrorListener? = null
        internal var screenResultListener: ScreenResultListener? = null
        internal var screenSwitchingListener: ScreenSwitchingListener? = null
        internal var transitionAnimationProvider: TransitionAnimationProvider? = null

        fun fragmentManager(fragmentManager: FragmentManager) = apply { this.fragmentManager = fragmentManager }
        fun containerId(containerId: Int) = apply { this.containerId = containerId }
        fun screenSwitcher(screenSwitcher: FragmentScreenSwitcher) = apply { this.screenSwitcher = screenSwitcher }
        fun navigationErrorListener(listener: NavigationErrorListener) = apply { navigationErrorListener = listener }
        fun screenResultListener(listener: ScreenResultListener) = apply { screenResultListener = listener }
        fun screenSwitchingListener(listener: ScreenSwitchingListener) = apply { screenSwitchingListener = listener }
        fun transitionAnimationProvider(provider: TransitionAnimationProvider?) =
            apply { transitionAnimationProvider = provider }

        fun build() = NavigationContext(this)
    }
}

/**
 * Binding gives the navigator a context; commands issued while none is bound wait for the next bind.
 */
interface NavigationContextBinder {
    val isBound: Boolean
    fun bind(navigationContext: NavigationContext)
    fun unbind(activity: Activity)
}
