// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator.exceptions

import me.aartikov.alligator.Screen

open class NavigationException(message: String) : Exception(message)

/**
 * No installed activity handles the intent made for [screen].
 */
class ActivityResolvingException(val screen: Screen) :
    NavigationException("No activity found for ${screen.javaClass.name}")
