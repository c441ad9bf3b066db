// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator.converters

import android.content.Context
import android.content.Intent
import me.aartikov.alligator.Screen

interface IntentConverter<S : Screen> {
    fun createIntent(context: Context, screen: S): Intent
}

/**
 * Turns a screen into an intent only; the screen is never read back from an intent.
 */
abstract class OneWayIntentConverter<S : Screen> : IntentConverter<S>
