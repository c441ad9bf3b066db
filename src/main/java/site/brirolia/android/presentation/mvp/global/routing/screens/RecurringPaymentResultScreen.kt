/*
 * Screen key carrying a Charity, a success flag, and amount and message strings that may be null.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Charity

class RecurringPaymentResultScreen(
    var charity : Charity,
    var success : Boolean,
    var amount : String?,
    var message : String?) : Screen, Serializable
