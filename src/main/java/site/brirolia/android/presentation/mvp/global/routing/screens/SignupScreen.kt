package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult

/**
 * Result hands the email of the new account back to the screen that opened this one.
 */
class SignupScreen : Screen, Serializable {

    companion object {
        data class Result(val email: String) : ScreenResult, Serializable
    }
}
