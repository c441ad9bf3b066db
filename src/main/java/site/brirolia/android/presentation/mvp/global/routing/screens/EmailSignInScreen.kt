/*
 * Argument-free screen key whose nested Result hands a single success flag back to the screen that
 * opened it.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult

class EmailSignInScreen : Screen, Serializable {

    companion object {
        data class Result(val success: Boolean) : ScreenResult, Serializable
    }
}
