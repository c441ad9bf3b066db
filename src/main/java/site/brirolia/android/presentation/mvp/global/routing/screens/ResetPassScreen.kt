package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult

/**
 * A non-empty email is filled in and its reset sent at once; Result hands the email back.
 */
class ResetPassScreen(val email: String) : Screen, Serializable {

    companion object {
        data class Result(val email: String) : ScreenResult, Serializable
    }
}
