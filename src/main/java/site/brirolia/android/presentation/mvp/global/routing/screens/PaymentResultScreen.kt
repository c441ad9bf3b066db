/*
 * Screen key carrying a Project, a success flag, and amount and message strings that may each be
 * null.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Project

class PaymentResultScreen(
    var project: Project,
    var success: Boolean,
    var amount: String?,
    var message: String?
) : Screen, Serializable
