// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator.listeners

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.exceptions.NavigationException

/**
 * Gets the result of a screen opened for a result; null when it closed without one.
 */
fun interface ScreenResultListener {
    fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?)
}

fun interface NavigationErrorListener {
    fun onNavigationError(error: NavigationException)
}

fun interface ScreenSwitchingListener {
    fun onScreenSwitched(screenFrom: Screen?, screenTo: Screen)
}
