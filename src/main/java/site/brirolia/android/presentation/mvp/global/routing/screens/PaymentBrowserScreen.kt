/*
 * Screen key carrying a payment URL string; its nested Result returns a success flag to whichever
 * screen opened it.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult

class PaymentBrowserScreen(var paymentUrl: String) : Screen, Serializable {

    companion object {
        data class Result(val success: Boolean) : ScreenResult, Serializable
    }
}
